/*
 * Holds the state of one loaded report document: its page and sub-page lists, page geometry, font
 * table, data-source settings, master and sub record sets with their column layouts, field
 * queries, host variables and many report flags. clearOpenFileValue resets this state when a file
 * is opened, while insert and _SetPageRect build the page list and the printable rectangle. Field
 * lookups start at _GetFieldValue or _GetFieldValString, which resolve a name and cache the hit in
 * a MyColInfo. The search covers sub-page columns, master columns, SapExport columns, field
 * queries, report variables and host variables, and _GetColumn2 converts the chosen row string
 * into a typed SQL2C. Which row is read depends on the shared counters _DisplayRecNo and curRecord
 * and their sub-page twins, so fetching code must keep them in step. Names that no data source
 * resolves are passed to KMGetVarString, which asks the page maps in turn.
 */
package m2soft.javard.mrd;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.KDBConnect;
import m2soft.javard.datasource.hrcDATABASE;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.gui.KCoordinate;
import m2soft.javard.model.CInqueryAttr;
import m2soft.javard.model.CInqueryContent;
import m2soft.javard.model.FormAttribute;
import m2soft.javard.model.HOSTVARDATA;
import m2soft.javard.model.INT;
import m2soft.javard.model.KHLinkTextAttr;
import m2soft.javard.model.KObject;
import m2soft.javard.model.KSAPINFO;
import m2soft.javard.model.MyColInfo;
import m2soft.javard.model.POINT;
import m2soft.javard.model.ParsedInfo;
import m2soft.javard.model.RECT;
import m2soft.javard.model.REPORTINFO;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.RWList;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TBLCELLINFO;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

/**
 * Almost all state is in public fields that other report classes read and write directly, so an
 * instance acts as a shared mutable context. Implementing Constants brings its constants into
 * scope unqualified.
 */
public class DocumentInfo implements Constants {

	/**
	 * Set by clearOpenFileValue to the file being opened.
	 */
	public String FileName = null;
	// page
	public KPageList[] _PageList;
	/**
	 * Entries are addressed as _bCover + _SubPageNo by isSubSqlNull and isSubSqlExist. _NumSubPage
	 * counts the live entries and bounds the release loops in clearOpenFileValue.
	 */
	public KSubPageList[] _SubPageList;
	public KCoordinate _Coordinate = new KCoordinate();
	/**
	 * insert keeps this equal to _PageList.length. clearOpenFileValue sets it to 0 while _PageList
	 * becomes null.
	 */
	public int _NumPage = 1;
	/**
	 * _CurPage indexes _PageList. _bCover and _bBody are page counts that verifyBodyPage
	 * reconciles with _NumPage.
	 */
	public int _CurPage = 0, _bCover = 0, _bLastBacup = 0, _bBody = 1,
			_NumSubPage = 0;
	public int _SubPageNo = 0;
	public boolean bUseSubPage = false;
	public boolean m_bHlink = false;
	public String lpVersion = null;

	public boolean F_HTMLType = false;
	/**
	 * Only the first MaxFTSize entries are read by the font lookups, so MaxFTSize must not exceed
	 * the array length.
	 */
	public KFontList[] FontTable;
	public int MaxFTSize;
	public KGlobal CKGlobal;
	public int _nNumFieldQuery = 0;
	/**
	 * Holds _nNumFieldQuery entries, which _GetFieldQueryData scans in order.
	 */
	public FieldQuery[] _pFieldQueryList;

	/**
	 * When this is 1 and RemainSumField is positive, the column getters read the previous row
	 * instead of the display row. isRepeatedForm also tests this value.
	 */
	public short F_RWForm = 0;
	public byte RemainSumField = 0;

	public RWList _AFSumList = new RWList();
	public int AddSumInx, AddValueInx;
	public RWList _AFCondList = new RWList();
	public int AddCondInx;
	public String lpSecurity;
	public boolean UseFrameFix = false;

	public RECT PageRect = new RECT(), Margin = new RECT(),
			PageMargin = new RECT();
	public boolean bCrossTab = false;
	public int F_EditableFile;
	public int F_TiffileSave = 0;
	public int bLanguage;
	public byte RunDemoVersion, bContinue;
	public int[] TblBodyCount;
	public int NumTblBodyCount, TblBodyCountInx, tableUniqID;
	public boolean _FatchComplete = false;
	public boolean _SubFatchComplete;
	public int[] _StartRecNo;
	public int[] _SubStartRecNo;
	/**
	 * Row index the getters read from RecordList. A value equal to curRecord means there is no row
	 * to show, and most getters then return failure.
	 */
	public int _DisplayRecNo;
	public int _SubDisplayRecNo;
	/**
	 * lastFormIndex grows only through increaseFormIndex.
	 */
	public int lastFormIndex, forcedRepeatedForm;// repeated form count of mrd

	/**
	 * Not touched by any method here.
	 */
	public HashMap<String, Integer> mrdNameMap = null;

	/**
	 * Master rows. clearOpenFileValue keeps them when reloading after a sort.
	 */
	public DataBank RecordList = new DataBank();
	public int numRecord, curRecord;
	public DataBank SubRecordList = new DataBank();
	public int numSubRecord, curSubRecord;
	public RWArrayString GroupBreak;
	public String _lpBreakFormula;
	public RWArrayString BlobField;

	public int bDisNum = -1;
	public boolean F_SaveZoom = false;
	public boolean bReMake = false;
	public boolean F_ObjContinue = false;
	public boolean F_RestrictFile = false;
	public boolean F_OpenAndPrint = false;
	public int bMakePageCont;
	public int _lExtFlag;
	public boolean m_bUseSapAgent;
	/**
	 * A value of 16 or 19 makes the field lookups also search SapExportCol and SubSapExportCol. -1
	 * is the reset value.
	 */
	public int ServiceType = -1;
	public boolean bCheckUserid = true;

	public hrcDATABASE _hrc;
	public hrcQUERY _hrq, _subhrq, _tmpQry;
	public int DelTmpFile = 0;
	public byte[] FileHandle;
	public String lpTitle = null;
	public KDBConnect DBSName; // database connection
	public String lpUserID, lpPassword, lpADOCnnStr; // database authentication
	/**
	 * ColInfo[i] describes the string at position i of each DataRow. _nbCol bounds every name
	 * search.
	 */
	public RWCOLINFO RWCol = new RWCOLINFO(), SubRWCol = new RWCOLINFO();
	/**
	 * Single rows read by the SapExport getters. When the matching field is null, those getters
	 * fail without touching Value.
	 */
	public DataRow pSapExportData, pSubSapExportData;
	public RWCOLINFO SapExportCol = new RWCOLINFO(),
			SubSapExportCol = new RWCOLINFO();
	public String _RDAgentPath;
	public boolean _DSConnect;
	public boolean _bPartFetch;
	public int _nNumPartFetch, RecPerPage, bSumVarInChart, _bUseSubPageDBCon;
	public boolean _bEncrypt;
	public int F_FConnect;
	// TextFile
	public String DataFileName;
	public CFieldData[] DataFileStrt;
	public int DataFileCol;
	public CFieldDataSort[] SortDataFileStrt;
	public int SortDataFileCol;
	public CFieldDataVirtual[] VirtualDataFileStrt;
	public int VirtualDataFileCol;
	public int fTextFileUse;
	public String FieldSeparator;
	public String FileServer, FTPLogin;
	public KHLinkTextAttr _HLinkTextAttr = new KHLinkTextAttr();
	// for preprocess and host variable
	public String m_pPreProcess, m_pAfterProcess;
	public HOSTVARDATA[] m_pHostVar;
	public int m_nHostVar;
	public String m_szXSLT = "", m_szExportName = "";
	// for SAP agent
	public boolean m_bUseSapConParam;
	public KSAPINFO m_pSapInfo;
	public String m_pSapConParam;
	public int m_nCommonDocFlag = 0;

	public byte bUseOtherScript;
	public String pUserDefineScript;

	public int _XmlagentType, Exporttype;
	/**
	 * Emptied together with m_nFileSub by _ClearFileSubQuery.
	 */
	public hrcQUERY[] m_ppFileSubQuery;
	public int m_nFileSub;
	public boolean _bDetailFontSize = false;

	/**
	 * A non-empty map makes isFormFieldReport return true. clearOpenFileValue replaces it unless
	 * the report info marks a sub report.
	 */
	public HashMap<String, FormAttribute> formAttrMap = new HashMap<String, FormAttribute>();

	/**
	 * The map is static, so every DocumentInfo returns the same one from GetFComMap.
	 * ConcurrentHashMap lets several threads use it.
	 */
	private static final ConcurrentHashMap<String, POINT> fComMapStatic = new ConcurrentHashMap<String, POINT>();
	public ParsedInfo parsedInfo = new ParsedInfo();

	/**
	 * for file record data charset
	 */
	private String charset = "UTF-16LE";

	/**
	 * Created lazily by getTblCellInfo. setTblCellInfo may put null back, and the next get then
	 * makes a fresh list.
	 */
	private ArrayList<TBLCELLINFO> tblCellInfo = null;

	/**
	 * for pdf print security
	 */
	public byte bFileMode = 0;
	public byte[] filePassword;

	public boolean showPageRect = true;
	public boolean showGridLine = false;

	public boolean showFixLine;

	public String docParamStr;
	public byte prnDuplex = 0;

	public int last = 0;

	public int _SPNo = 1;

	/**
	 * for selected page on multiMRD
	 */
	public int startPN = 0;

	/**
	 * For cell has hyperlink(not move)
	 */
	public boolean havingCHLink;

	/**
	 * RDS server and its config file
	 */
	public String rdsSvr, rdsConf;

	/**
	 * for verify 4.0 mrd
	 */
	public int fontType40 = 0;

	/**
	 * for input query(4.0)
	 */
	public int inquery;
	public CInqueryAttr[] inqueryAttrs;
	public CInqueryContent[] inqueryContents;

	public int compressFile = 0;
	public KObject drillDownUpObj = null;

	// id of the parent object of the hyperlink
	public String hyperlinkParentId = null;
	// Hyperlink MRD file path
	public String hyperlinkMrdPath = null;
	// Hyperlink MRD parameters
	public String hyperlinkMrdParam = null;

	public int _totalPGNo = 0;

	/**
	 * Sets the coordinate scale, the table counter array, default page margins, record cursors and
	 * hyperlink colours. The page rectangle comes from _SetPageRect with kind 1 in portrait.
	 */
	public DocumentInfo() {
		_Coordinate._Mul = 100;
		_Coordinate._Div.x = 120;
		_Coordinate._Div.y = 120;
		// Margin has not yet been filled by _SetPageRect here, so its initial values feed the
		// origin.
		_Coordinate._OrgX = Margin.left + 100;
		_Coordinate._OrgY = Margin.top + 100;
		// With _Mul 100, conv is 1400. For a zero margin the origin is 100 * 120 / 1400 = 8 after
		// integer division.
		int conv = 14 * _Coordinate._Mul;
		_Coordinate._OrgX = _Coordinate._OrgX * _Coordinate._Div.x / conv;
		_Coordinate._OrgY = _Coordinate._OrgY * _Coordinate._Div.y / conv;
		// table
		NumTblBodyCount = 20;
		// clearOpenFileValue zeroes this array in place and does not reallocate it, so
		// NumTblBodyCount must stay at its length.
		TblBodyCount = new int[NumTblBodyCount];
		// Margin
		PageMargin.left = 500;
		PageMargin.top = 1000;
		PageMargin.right = 500;
		PageMargin.bottom = 1000;
		// recordset
		_SubFatchComplete = false;
		_StartRecNo = new int[1];
		_StartRecNo[0] = 0;
		_SubStartRecNo = new int[1];
		_SubStartRecNo[0] = 0;
		_DisplayRecNo = 0;
		_SubDisplayRecNo = 0;
		lastFormIndex = 0;
		forcedRepeatedForm = 0;
		// cover body last page
		_bCover = 0;
		_bLastBacup = 0;
		_bBody = 1;
		// This call also writes Margin, which the origin above has already used.
		_SetPageRect((byte) 1, (byte) 0, 0, 0, 0);
		_HLinkTextAttr.m_crLinkColor = Global.RGB(0, 0, 0xee);
		_HLinkTextAttr.m_crVisitedColor = Global.RGB(0x55, 0x1a, 0x8b);
		_HLinkTextAttr.m_crActiveColor = Global.RGB(0, 0, 0xee);
		ServiceType = -1;
		bDisNum = -1;
		// The connection object exists from the start, so clearOpenFileValue can call Disconnect
		// on it without allocating.
		_hrc = new hrcDATABASE(null);
	}

	/**
	 * Resets per-file state before a report file is loaded. When isReloadAfterSort is true, the
	 * master column layout, RecordList, numRecord and curRecord survive, while the sub-record
	 * state is still cleared. tmpReportInfo must not be null, because its subReportFlag is read at
	 * the end.
	 */
	public void clearOpenFileValue(String fileName, boolean isReloadAfterSort,ReportInfo tmpReportInfo) {
		// mrd open flag
		_lExtFlag &= ~1;
		FileName = fileName;
		// config file
		ServiceType = -1;
		// Page&height
		_PageList = null;
		lpSecurity = null;
		_NumPage = 0;
		_CurPage = 0;
		_bCover = 0;
		_bBody = 1;
		bUseSubPage = false;
		bDisNum = -1;
		bContinue = 0;
		bMakePageCont = 0;
		bCrossTab = false;
		m_bHlink = false;
		F_EditableFile = 0;
		F_TiffileSave = 0;
		_tmpQry = null;
		// RWCol
		if (!isReloadAfterSort) {
			RWCol.ColInfo = null;
			RWCol._nbCol = 0;
			SubRWCol.ColInfo = null;
			SubRWCol._nbCol = 0;
		}
		// recordset
		if (!isReloadAfterSort) {
			RecordList.clear();
			numRecord = 0;
		}
		// only release reuse reference
		for (int i = 0; i < _NumSubPage; i++) {// release reuse reference
			if (_SubPageList[i].SubRecordListReuse == SubRecordList) {
				_SubPageList[i].SubRecordListReuse = null;
				_SubPageList[i].curSubRecordReuse = 0;
			}
		}
		SubRecordList.clear();
		numSubRecord = 0;
		_AFSumList.ResetAll();
		_AFCondList.ResetAll();
		// Queries are freed before the connection is closed.
		_ClearFileSubQuery();
		if (_subhrq != null)
			_subhrq.Free();
		if (_hrq != null) {
			_hrq.Free();
		}
		// A connection is closed only when _DSConnect marks it as opened for this document.
		// _DSConnect is set back to false further down.
		if (_DSConnect) {
			if (_hrc != null) {
				_hrc.Disconnect();
			}
		}
		DBSName = null;
		lpUserID = null;
		lpPassword = null;
		lpADOCnnStr = null;
		_RDAgentPath = null;
		_bPartFetch = false;
		_nNumPartFetch = 0;
		_StartRecNo = null;
		_SubStartRecNo = null;
		_lpBreakFormula = null;
		lpVersion = null;
		GroupBreak = new RWArrayString();
		BlobField = new RWArrayString();

		// subPage release
		for (int i = 0; i < _NumSubPage; i++) {
			_SubPageList[i].kDataset = null;
			_SubPageList[i].lpStr = null;
			_SubPageList[i].lpCondStr = null;
			_SubPageList[i]._AFHead = null;
			_SubPageList[i]._AFContHead = null;
			_SubPageList[i].DataFileStrt = null;
			_SubPageList[i]._lpBreakField = null;
			_SubPageList[i]._lpBreakFormula = null;
			_SubPageList[i].lpBreakInitPageNum = null;
			_SubPageList[i]._AFPageBreak = null;
			_SubPageList[i].SubRWColReuse.ColInfo = null;
			if (_SubPageList[i].SubRecordListReuse != null)
				_SubPageList[i].SubRecordListReuse.clear();
			_SubPageList[i].curSubRecordReuse = 0;
			_SubPageList[i].lpDivideSubData = null;
			_SubPageList[i].lpOnceFetch = null;
		}
		_SubPageList = null;
		_NumSubPage = 0;

		if (!isReloadAfterSort)
			curRecord = 0;
		curSubRecord = 0;
		RecPerPage = 0;
		_DSConnect = false;
		_FatchComplete = false;
		_SubFatchComplete = false;
		// One-element arrays holding 0 are recreated so that code reading index 0 after the reset
		// finds a start record of 0 and not null.
		_StartRecNo = new int[1];
		_StartRecNo[0] = 0;
		_SubStartRecNo = new int[1];
		_SubStartRecNo[0] = 0;
		_DisplayRecNo = 0;
		_SubDisplayRecNo = 0;
		_SubPageNo = 0;
		F_SaveZoom = false;
		F_ObjContinue = false;
		F_OpenAndPrint = false;
		F_RestrictFile = false;
		F_RWForm = 0;
		_bEncrypt = false;
		TblBodyCountInx = 0;
		tableUniqID = 0;
		bLanguage = 0;
		F_HTMLType = false;
		// TblBodyCount is zeroed in place, so its length stays NumTblBodyCount.
		for (int j = 0; j < NumTblBodyCount; j++) {
			TblBodyCount[j] = 0;
		}
		DataFileName = null;
		DataFileStrt = null;
		SortDataFileStrt = null;
		FieldSeparator = null;
		DataFileCol = 0;
		SortDataFileCol = 0;
		VirtualDataFileStrt = null;
		VirtualDataFileCol = 0;
		fTextFileUse = 0;
		F_FConnect = 0;
		FileServer = null;
		FTPLogin = null;
		// The hyperlink colours go back to the same defaults the constructor sets.
		_HLinkTextAttr.m_crLinkColor = Global.RGB(0, 0, 0xee);
		_HLinkTextAttr.m_crVisitedColor = Global.RGB(0x55, 0x1a, 0x8b);
		_HLinkTextAttr.m_crActiveColor = Global.RGB(0, 0, 0xee);
		_HLinkTextAttr.m_bUnderline = 0;
		_HLinkTextAttr.m_bUseActiveColor = 0;
		// for preprocess and host variable
		_RDAgentPath = null;
		_pFieldQueryList = null;
		_nNumFieldQuery = 0;
		m_pPreProcess = null;
		m_pAfterProcess = null;
		m_pHostVar = null;

		m_nHostVar = 0;
		m_szXSLT = "";
		_CurPage = 0;
		// for SAP agent
		m_bUseSapConParam = false;
		m_pSapInfo = null;
		m_pSapConParam = null;
		m_nCommonDocFlag = 0;
		m_bUseSapAgent = false;
		bUseOtherScript = 0;
		pUserDefineScript = null;

		RemainSumField = 0;

		// file safe
		filePassword = null;

		showPageRect = true;
		showGridLine = false;
		docParamStr = null;

		last = 0;
		_SPNo = 1;
		startPN = 0;
		havingCHLink = false;
		rdsSvr = null;
		rdsConf = null;
		inquery = 0;
		inqueryAttrs = null;
		inqueryContents = null;
		compressFile = 0;
		
		//clear map of form field on MRD
		if(tmpReportInfo.subReportFlag!=1){
		    formAttrMap = new HashMap<String, FormAttribute>();
		}
	}

	/**
	 * Creates the list on first use so callers never get null.
	 */
	public ArrayList<TBLCELLINFO> getTblCellInfo() {
		if (tblCellInfo == null) {
			tblCellInfo = new ArrayList<TBLCELLINFO>();
		}
		return tblCellInfo;
	}

	public void setTblCellInfo(ArrayList<TBLCELLINFO> tblCellInfo) {
		this.tblCellInfo = tblCellInfo;
	}

	/**
	 * Inserts page at index, shifts later pages right and makes the new page current. Example:
	 * pages [p0,p1,p2] with index 1 become [p0,page,p1,p2], and _CurPage is 1. With no list yet,
	 * the page becomes the only entry whatever index is given.
	 */
	public void insert(KPageList page, int index) {
		if (_PageList == null) {
			_PageList = new KPageList[1];
			_PageList[0] = page;

			_NumPage = 1;
			_CurPage = 0;
			return;
		}

		int size = _PageList.length;
		KPageList[] tmp = new KPageList[size + 1];

		int j = 0;
		for (int i = 0; i < size + 1; i++) {
			if (i == index) {
				tmp[i] = page;
			} else {
				tmp[i] = _PageList[j];
				j++;
			}
		}
		// When index equals the old size, the loop has already put the page last, and this writes
		// the same slot again.
		if (index >= size)
			tmp[size] = page;
		_PageList = tmp;
		_NumPage = _PageList.length;
		_CurPage = index;
	}

	public void _SetCurPageRect(int checkExportMaxSize) {
		// Uses the page map of the current page. When that page has no map, PageRect and Margin
		// keep their old values.
		KPageMap pageMap = _PageList[_CurPage].ptrPage;
		if (pageMap != null) {
			_SetPageRect(pageMap._PageKind, pageMap._GaroSero, pageMap._UserWidth, pageMap._UserHeight, checkExportMaxSize);
		}
	}

	//checkExportMaxSize is the export file type
	public void _SetPageRect(byte Kind, byte GS, int Width, int Height,int checkExportMaxSize) {
		// Kind picks a fixed width and height in the units PageRect uses. Kind 11 takes Width and
		// Height from the caller. A kind not listed leaves PageRect as it was, while the margins
		// below are still applied to it.
		switch (Kind) {
		case 0:
			Global.SetRect(PageRect, 0, 0, 11700, 16530);
			break;
		case 1:
			Global.SetRect(PageRect, 0, 0, 8270, 11690);
			break;
		case 2:
			Global.SetRect(PageRect, 0, 0, 5830, 8270);
			break;
		case 4:
			Global.SetRect(PageRect, 0, 0, 10120, 14330);
			break;
		case 5:
			Global.SetRect(PageRect, 0, 0, 7170, 10120);
			break;
		case 6:
			Global.SetRect(PageRect, 0, 0, 8500, 11000);
			break;
		case 7:
			Global.SetRect(PageRect, 0, 0, 14000, 11000);
			break;
		case 8:
			Global.SetRect(PageRect, 0, 0, 8550, 11000);
			break;
		case 9:
			Global.SetRect(PageRect, 0, 0, 23400, 33070);
			break;
		case 10:
			Global.SetRect(PageRect, 0, 0, 16530, 23400);
			break;
		case 11:
			// user defined size, limited by the export file type
			if (checkExportMaxSize > 0) {
				if(checkExportMaxSize == 15) {
					if (Width > 55992)  Width  = 55992;
					if (Height > 55992)  Height = 55992;
				} else if (checkExportMaxSize == 16
						|| checkExportMaxSize == 14) {
					if (Width > 21996)  Width  = 21996;
					if (Height > 21996) Height = 21996;
				} else if (checkExportMaxSize == 11) {
					if (Width > 36408)  Width  = 36408;
					if (Height > 36408) Height = 36408;
				}
			}
			Global.SetRect(PageRect, 0, 0, Width, Height);
			break;
		}
		// Portrait margins are 250 on the sides and 300 at the top and bottom.
		Margin.right = Margin.left = 250;
		Margin.bottom = Margin.top = 300;
		// GS 1 swaps width and height and swaps the margin sizes, so the 300 margin moves to the
		// long sides.
		if (GS == 1) {
			int tmp = PageRect.right;
			PageRect.right = PageRect.bottom;
			PageRect.bottom = tmp;
			Margin.right = Margin.left = 300;
			Margin.bottom = Margin.top = 250;
		}
		// PageRect ends up offset by the margins. For kind 1 in portrait it becomes left -250, top
		// -300, right 8020, bottom 11390.
		PageRect.left -= Margin.left;
		PageRect.top -= Margin.top;
		PageRect.right -= Margin.right;
		PageRect.bottom -= Margin.bottom;
	}

	/**
	 * Moves the shared cursor nCnt forward to the next digit, or to the end of pCol. Paired with
	 * GetNumerString, it walks alternating runs of digits and separators.
	 */
	public void SkipAlpaString(String pCol, INT nCnt) {
		char cb;

		while (nCnt.i < pCol.length()) {
			cb = pCol.charAt(nCnt.i);
			if (Character.isDigit(cb))
				break;
			else
				nCnt.i++;
		}
		return;
	}

	/**
	 * Collects the digit run at the cursor and leaves the cursor on the first non-digit. Example:
	 * "13h05" from 0 returns "13" with the cursor at 2. A cursor on a non-digit returns an empty
	 * string.
	 */
	public String GetNumerString(String pCol, INT nCnt) {
		char cb;
		StringBuilder nBuff = new StringBuilder();
		while (nCnt.i < pCol.length()) {
			cb = pCol.charAt(nCnt.i);
			if (Character.isDigit(cb)) {
				nBuff.append(cb);
				nCnt.i++;
			} else
				break;
		}
		return nBuff.toString();
	}

	/**
	 * Converts one raw column string into Value according to the column's C type. Numeric types
	 * become a double or a BigDecimal, or fall back to string type 1 for non-numeric text. Types
	 * 9, 10 and 11 are parsed into _date, _time and _timestamp. Returns 1 on success, or 0 after a
	 * message box for an unknown type.
	 */
	public int _GetColumn2(String pCol, RESULTCOL lpCol, SQL2C Value,
			boolean bChart, boolean bNumEx) {
		String Buff;
		INT nCnt = new INT();

		Value.Reset();
		// bNumEx forces the numeric path as type -22 whatever type the column declares.
		if (bNumEx) {
			Value._decNumber = new BigDecimal(0);
			Value._SQLType = -22;
		} else
			Value._SQLType = lpCol.nCType;
		switch (Value._SQLType) {
		case -22:
		case -7:
		case -6:
		case -5:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			Value._OriginSQLType = 4;
			// _OriginVal keeps the text only when it is not empty.
			if (pCol.length() > 0)
				Value._OriginVal = pCol;

			if (Global._CheckNumberString(pCol)) {
				/* for Accuracy */
				if ((Value._SQLType == -22)
						|| (pCol.trim().length() > 15)) {
					Value._SQLType = -22;
					Value._decNumber = new BigDecimal(pCol.trim());
				} else
					Value._double = Double.parseDouble(pCol);
			} else {
				// Text that Global._CheckNumberString rejects is kept as a type 1 string, so the
				// caller sees a string and not a number.
				Value._SQLType = 1;
				Value._str = pCol;
			}
			break;
		case -21:
		case -20:
		case -4:
		case -3:
		case -2:
		case -1:
		case 1:
		case 12:
			Value._str = pCol;
			break;
		case 9:
			int iYear = 0, iMonth = 0, iDay = 0, iHour = 0, iMinute = 0, iSecond = 0, index = 0;
			String q, r;

			// An empty or null date becomes the empty string with type 1.
			if (pCol == null || pCol.length() == 0) {
				Value._SQLType = 1;
				Value._str = "";
				break;
			}
			String datebuf = pCol;
			// The first token is split on space, dash, backslash, newline, tab or slash.
			q = Global._tcstok(datebuf, index, " -\\\n\t/");
			// A lone token of at least eight characters is read as compact yyyyMMdd. Example:
			// "20120430" gives 2012, 4, 30.
			if (q != null && datebuf.length() == q.length() && q.length() >= 8) {
				Value._date.year = (short) (Integer.parseInt(q.substring(0, 4)));
				Value._date.month = (short) (Integer.parseInt(q.substring(4, 6)));
				Value._date.day = (short) (Integer.parseInt(q.substring(6, 8)));
				break;
			}
			boolean bTimestamp = false;
			// A four-character token is the year. Otherwise the first number is the month and the
			// next is the day. Example: "04/30/2012" gives month 4, day 30, year 2012.
			while (q != null) {
				if (q.length() == 4)
					iYear = Global._ttoi(q);
				else if (iMonth == 0) {
					iMonth = Global._ttoi(q);
					// A first number above 12 cannot be a month, so it is taken as the year and
					// the month slot is reopened.
					if (iMonth > 12) {
						iYear = iMonth;
						iMonth = 0;
					}
				} else if (iDay == 0)
					iDay = Global._ttoi(q);
				// The index moves past the token and one separator character before the next token
				// is read.
				index += (q.length() + 1);
				q = Global._tcstok(datebuf, index, " -\\\n\t/");

				if (iYear > 0 && iMonth > 0 && iDay > 0)
					break;
			}
			// The token after the date part, if any, is read as a time split on ':' or '.'.
			// Example: "2012-04-30 13:05:07" gives 13, 5, 7.
			if (q != null) {
				index = 0;
				r = Global._tcstok(q, index, ":.");
				if (r != null && Character.isDigit(r.charAt(0))) {
					iHour = Integer.parseInt(r);
					index += (r.length() + 1);

					r = Global._tcstok(q, index, ":.");
					if (r != null && Character.isDigit(r.charAt(0))) {
						iMinute = Integer.parseInt(r);
						index += (r.length() + 1);

						r = Global._tcstok(q, index, ":.");
						if (r != null && Character.isDigit(r.charAt(0))) {
							iSecond = Integer.parseInt(r);
							bTimestamp = true;
						}
					}
				}
			}
			// Only all three time parts make the value a type 11 timestamp. Otherwise it stays
			// type 9, and a partial time such as "13:05" is dropped.
			if (bTimestamp) {
				Value._SQLType = 11;
				Value._timestamp.year = (short) iYear;
				Value._timestamp.month = (short) iMonth;
				Value._timestamp.day = (short) iDay;
				Value._timestamp.hour = (short) iHour;
				Value._timestamp.minute = (short) iMinute;
				Value._timestamp.second = (short) iSecond;
			} else {
				Value._date.year = (short) iYear;
				Value._date.month = (short) iMonth;
				Value._date.day = (short) iDay;
			}
			break;
		case 10:
			// An empty or null time becomes the empty string with type 1.
			if (pCol == null || pCol.length() == 0) {
				Value._SQLType = 1;
				Value._str = "";
				break;
			}
			Buff = GetNumerString(pCol, nCnt);
			Value._time.hour = (short) Integer.parseInt(Buff);
			// Reaching the end of the text after a part stops parsing, and the later parts keep
			// the values Reset gave them. Example: "13h05" sets hour 13 and minute 5 only.
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._time.minute = (short) Integer.parseInt(Buff);
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._time.second = (short) Integer.parseInt(Buff);
			break;
		case 11:
			if (pCol == null || pCol.length() == 0) {
				Value._SQLType = 1;
				Value._str = "";
				break;
			}
			Buff = GetNumerString(pCol, nCnt);
			// A string that is only digits and at least 14 long is read as yyyyMMddHHmmss.
			// Example: "20120430130507" gives 2012-04-30 13:05:07.
			if (pCol.length() == Buff.length() && Buff.length() >= 14) {
				// digits only: yyyyMMddHHmmss
				String sBuff = Buff;
				Buff = sBuff.substring(0, 4);
				Value._timestamp.year = (short) Integer.parseInt(Buff);

				Buff = sBuff.substring(4, 6);
				Value._timestamp.month = (short) Integer.parseInt(Buff);

				Buff = sBuff.substring(6, 8);
				Value._timestamp.day = (short) Integer.parseInt(Buff);

				Buff = sBuff.substring(8, 10);
				Value._timestamp.hour = (short) Integer.parseInt(Buff);

				Buff = sBuff.substring(10, 12);
				Value._timestamp.minute = (short) Integer.parseInt(Buff);

				Buff = sBuff.substring(12, 14);
				Value._timestamp.second = (short) Integer.parseInt(Buff);
				break;
			}
			// Otherwise each digit run fills year, month, day, hour, minute and second in turn.
			// Any non-digit characters separate the runs, and the end of the text stops early.
			Value._timestamp.year = (short) Integer.parseInt(Buff);
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._timestamp.month = (short) Integer.parseInt(Buff);
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._timestamp.day = (short) Integer.parseInt(Buff);
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._timestamp.hour = (short) Integer.parseInt(Buff);
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._timestamp.minute = (short) Integer.parseInt(Buff);
			SkipAlpaString(pCol, nCnt);
			if (nCnt.i >= pCol.length())
				break;

			Buff = GetNumerString(pCol, nCnt);
			Value._timestamp.second = (short) Integer.parseInt(Buff);
			break;
		default:
			// An unsupported column type shows message 20006 and returns 0, and Value stays reset.
			CxLogger.getInstance().MessageBoxRD(
					Global.loadString(20006),
					Global.msgTitle, 4, null);
			return 0;
		}
		return 1;
	}

	/**
	 * Acquisition of sub DB data
	 */
	public int _GetSubColumn(int nicol, SQL2C Value, INT collength,
			boolean bChart, boolean bNumEx, String pFieldName,
			ReportInfo tmpReportInfo) {
		int j, ret;
		RESULTCOL lpCol;

		// Column indexes outside SubRWCol return 0 without touching Value.
		if (nicol < 0 || nicol >= SubRWCol._nbCol)
			return 0;
		DataRow pCol;
		// Chooses the sub row. When the display and fetch counters are equal, the previous row is
		// read only for a form sum or for commonFlag bit 4 once both report and sub report are
		// done; otherwise there is no row. Charts, sum page breaks and a kept previous record also
		// read the previous row, and any other case reads the display row itself.
		if (_SubDisplayRecNo > 0 && _SubDisplayRecNo == curSubRecord
				&& F_RWForm == 1 && (RemainSumField > 0)) {
			pCol = SubRecordList.getDataRow(_SubDisplayRecNo - 1);
		} else if ((tmpReportInfo.commonFlag & 4) > 0
				&& _SubDisplayRecNo == curSubRecord
				&& tmpReportInfo.isReportDone
				&& tmpReportInfo.isSubReportDone) {
			pCol = SubRecordList.getDataRow(_SubDisplayRecNo - 1);
		} else if (_SubDisplayRecNo == curSubRecord) {
			pCol = null;
		} else if (_SubDisplayRecNo > 0
				&& (bChart || tmpReportInfo.dispSumAndPageBreak > 0 || tmpReportInfo.datasourceInfo.prevRecord != null)) {
			pCol = SubRecordList.getDataRow(_SubDisplayRecNo - 1);
		} else {
			pCol = SubRecordList.getDataRow(_SubDisplayRecNo);
		}
		// With no row, commonParamFlag2 bit 0 turns the miss into success (1), and Value is left
		// as the caller passed it.
		if (pCol == null) {
			if ((tmpReportInfo.commonParamFlag2 & 1) > 0)
				return 1;
			return 0;
		}
		// Calculate the field length offset
		if (collength.i == -1) {
			collength.i = 0;
			for (j = 0; j < nicol; j++)
				collength.i += SubRWCol.ColInfo[j].nColLength;
		}
		lpCol = SubRWCol.ColInfo[nicol];

		// When only one of the two names has a table prefix, the prefix is dropped before a
		// case-insensitive compare. Example: "emp.name" matches column "name", but a mismatch
		// returns 0.
		if (pFieldName != null) {
			int index1 = pFieldName.indexOf('.');
			int index2 = lpCol.szColName.indexOf('.');
			String temp_ColName = lpCol.szColName;
			if (index1 > -1 && index2 == -1) {
				pFieldName = pFieldName.substring(index1 + 1);
			} else if (index1 == -1 && index2 > -1) {
				temp_ColName = temp_ColName.substring(index2 + 1);
			}
			if (!pFieldName.equalsIgnoreCase(temp_ColName))
				return 0;
		}

		ret = _GetColumn2(pCol.getString(nicol), lpCol, Value, bChart, bNumEx);
		return ret;
	}

	public int _GetSubSapExportColumn(int nicol, SQL2C Value, boolean bChart,
			boolean bNumEx) {
		int ret;
		RESULTCOL lpCol;

		// Reads column nicol of the single sub SapExport row. There is no record selection and no
		// bounds check on nicol.
		if (pSubSapExportData == null)
			return 0;
		DataRow pCol;
		pCol = pSubSapExportData;
		lpCol = SubSapExportCol.ColInfo[nicol];
		ret = _GetColumn2(pCol.getString(nicol), lpCol, Value, bChart, bNumEx);
		return ret;
	}

	public int _GetSapExportColumn(int nicol, SQL2C Value, boolean bChart,
			boolean bNumEx) {
		int ret;
		RESULTCOL lpCol;

		// Same as the sub variant, using pSapExportData and SapExportCol.
		if (pSapExportData == null)
			return 0;
		DataRow pCol;
		pCol = pSapExportData;
		lpCol = SapExportCol.ColInfo[nicol];

		ret = _GetColumn2(pCol.getString(nicol), lpCol, Value, bChart, bNumEx);
		return ret;
	}

	public int _GetColumn(int nicol, SQL2C Value, INT collength, boolean bChart,
			boolean bNumEx, ReportInfo tmpReportInfo) {
		int j, ret;
		RESULTCOL lpCol;

		// Master-row counterpart of _GetSubColumn. Only a negative index is rejected here, so
		// nicol must be below RWCol._nbCol.
		if (nicol < 0)
			return 0;
		DataRow pCol;
		// State 11 reads the fetch cursor curRecord directly and ignores the display counter.
		if (tmpReportInfo.currentState == 11)// for custombreak dialog formula
			pCol = RecordList.getDataRow(curRecord);
		else if (!(bUseSubPage && _SubDisplayRecNo <= 0)
				&& _DisplayRecNo == curRecord && F_RWForm == 1
				&& (RemainSumField > 0)) {// case for formSum display
			pCol = RecordList.getDataRow(_DisplayRecNo - 1);
		} else if ((tmpReportInfo.commonFlag & 4) > 0
				&& _DisplayRecNo == curRecord
				&& tmpReportInfo.isReportDone) {
			pCol = RecordList.getDataRow(_DisplayRecNo - 1);
		} else if (_DisplayRecNo == curRecord) {
			pCol = null;
		} else if (_DisplayRecNo > 0
				&& (bChart || tmpReportInfo.dispSumAndPageBreak > 0)) {// for graph and formsum
			pCol = RecordList.getDataRow(_DisplayRecNo - 1);
		} else if (!bUseSubPage && _DisplayRecNo > 0
				&& tmpReportInfo.datasourceInfo.prevRecord != null) {
			pCol = RecordList.getDataRow(_DisplayRecNo - 1);
		} else {
			pCol = RecordList.getDataRow(_DisplayRecNo);
		}
		if (pCol == null)
			return 0;

		// Calculate the field length offset
		if (collength.i == -1) {
			collength.i = 0;
			for (j = 0; j < nicol; j++)
				collength.i += RWCol.ColInfo[j].nColLength;
		}
		lpCol = RWCol.ColInfo[nicol];

		ret = _GetColumn2(pCol.getString(nicol), lpCol, Value, bChart, bNumEx);
		return ret;
	}

	/**
	 * @param Tbl
	 *            table name; the field is also searched without it
	 * @param Field
	 * @param colinfo
	 *            {bMaster ( 1=RWCol,2=SubRWCol,3=SapExportCol,4=SubSapExportCol ),
	 *            bSubIndex, inx, myColLength}
	 */
	public void FindBindInfo(String Tbl, String Field, MyColInfo colinfo) {
		int i, j;
		String p;
		// The table-qualified name is tried first, then the bare Field. When nothing matches,
		// colinfo is left as the caller passed it.
		p = Tbl + "." + Field;

		// With a sub page active, sub columns are searched before master columns. A sub hit
		// records bSubIndex as the current sub page, _bCover + _SubPageNo.
		if (bUseSubPage && SubRWCol._nbCol > 0) {
			for (i = 0; i < SubRWCol._nbCol; i++) {
				if (p.equalsIgnoreCase(SubRWCol.ColInfo[i].szColName))
					break;
			}
			// The bare Field is retried against SubRWCol only after the SapExport search fails.
			if (i == SubRWCol._nbCol) {
				if (ServiceType == 16
						|| ServiceType == 19) {
					for (i = 0; i < SubSapExportCol._nbCol; i++) {
						if (p.equalsIgnoreCase(SubSapExportCol.ColInfo[i].szColName)) {
							colinfo.bMaster = 4;
							colinfo.bSubIndex = _bCover + _SubPageNo;
							colinfo.inx = i;
							colinfo.myColLength = 0;
							for (j = 0; j < i; j++) {
								colinfo.myColLength += SubSapExportCol.ColInfo[j].nColLength;
							}
							return;
						}
					}
				}
				for (i = 0; i < SubRWCol._nbCol; i++) {
					if (Field.equalsIgnoreCase(SubRWCol.ColInfo[i].szColName))
						break;
				}
			}
			// myColLength is the sum of the lengths of the columns before the hit, the same offset
			// _GetColumn would compute.
			if (i < SubRWCol._nbCol) {
				colinfo.bMaster = 2;
				colinfo.bSubIndex = (_bCover + _SubPageNo);
				colinfo.inx = i;
				colinfo.myColLength = 0;
				for (j = 0; j < i; j++) {
					colinfo.myColLength += SubRWCol.ColInfo[j].nColLength;
				}
				return;
			}
		}
		// Master search: qualified name, then SapExportCol for service types 16 and 19, then the
		// bare Field.
		for (i = 0; i < RWCol._nbCol; i++) {
			if (p.equalsIgnoreCase(RWCol.ColInfo[i].szColName))
				break;
		}
		if (i == RWCol._nbCol) {
			if (ServiceType == 16
					|| ServiceType == 19) {
				for (i = 0; i < SapExportCol._nbCol; i++) {
					if (p.equalsIgnoreCase(SapExportCol.ColInfo[i].szColName)) {
						colinfo.bMaster = 3;
						
						colinfo.bSubIndex = 0;
						colinfo.inx = i;
						colinfo.myColLength = 0;
						for (j = 0; j < i; j++) {
							colinfo.myColLength += SapExportCol.ColInfo[j].nColLength;
						}
						return;
					}
				}
			}
			for (i = 0; i < RWCol._nbCol; i++) {
				if (Field.equalsIgnoreCase(RWCol.ColInfo[i].szColName))
					break;
			}
		}
		if (i < RWCol._nbCol) {
			colinfo.bMaster = 1;
			colinfo.bSubIndex = (0);
			colinfo.inx = i;
			colinfo.myColLength = 0;
			for (j = 0; j < i; j++) {
				colinfo.myColLength += RWCol.ColInfo[j].nColLength;
			}
		}
		return;
	}

	/**
	 * @param FieldName
	 * @param V
	 * @param colinfo
	 *            {bMaster ( 1=RWCol,2=SubRWCol,3=SapExportCol,4=SubSapExportCol,
	 *            5=field query,6=report variable ), bSubIndex, inx, myColLength}
	 * @param bChart
	 * @param bNumEx
	 */
	public int _GetFieldValue(String FieldName, SQL2C V, MyColInfo colinfo,
			boolean bChart, boolean bNumEx, ReportInfo tmpReportInfo) {
		int i, qinx, ret, tmpRecNo;
		INT fqinx, fqsubinx, pos;
		STR Content = new STR();

		// With bSumVarInChart set, the name is looked up among each metadata entry's sum variables
		// and read from its row for the current display record. A name that is not found falls
		// through to the field-query and variable searches below.
		if (bSumVarInChart > 0) {// calculation of variable in the graph;
			boolean found = false;
			int k;

			if (bUseSubPage) {
				tmpRecNo = _SubDisplayRecNo;
			} else {
				tmpRecNo = _DisplayRecNo;
			}
			for (int j = 0; j < tmpReportInfo.metaDataList.curmetadata; j++) {
				for (k = 0; k < tmpReportInfo.metaDataList.pMyMetaData[j].sumvarlist.nbContent; k++) {
					Content.s = tmpReportInfo.metaDataList.pMyMetaData[j].sumvarlist
							.GetString(k);
					if (FieldName.equalsIgnoreCase(Content.s)) {
						found = true;
						break;
					}
				}
				if (found) {
					Content.s = tmpReportInfo.metaDataList.pMyMetaData[j].datastring[tmpRecNo]
							.GetString(k);
					if (Content.s != null) {
						V.Reset();
						V._SQLType = 1;
						V._str = Content.s;
						return 1;
					}
				}
			}
		} else {// search of detail SubPage
			if (bUseSubPage) {
				// bMaster 0 means the name is still unresolved. After a hit, colinfo caches the
				// source and index, so a caller that reuses colinfo skips these searches.
				if (colinfo.bMaster == 0) {// is search of master table;
					for (i = 0; i < SubRWCol._nbCol
							&& !FieldName
									.equalsIgnoreCase(SubRWCol.ColInfo[i].szColName); i++);
					if (i == SubRWCol._nbCol) {
						if (ServiceType == 16
								|| ServiceType == 19) {
							for (i = 0; i < SubSapExportCol._nbCol
									&& !FieldName.equalsIgnoreCase(SubSapExportCol.ColInfo[i].szColName); i++);
							if (i < SubSapExportCol._nbCol) {
								colinfo.bMaster = 4;
								colinfo.bSubIndex = _bCover + _SubPageNo;
								colinfo.inx = i;
							}
							// i was just used on SubSapExportCol, so it is reset to "not found"
							// and that index cannot be taken for a SubRWCol hit.
							i = SubRWCol._nbCol;
						}
						if (colinfo.bMaster == 0) {
							// As a last try, the part after the first dot is matched. Example:
							// "emp.name" matches a column named "name".
							qinx = FieldName.indexOf('.');
							if (qinx != -1) {
								qinx++;
								String q = FieldName.substring(qinx);
								for (i = 0; i < SubRWCol._nbCol
										&& !q.equalsIgnoreCase(SubRWCol.ColInfo[i].szColName); i++);
							}
						}
					}
					// hit Index
					if (colinfo.bMaster == 0 && i < SubRWCol._nbCol) {
						colinfo.bMaster = 2;
						colinfo.bSubIndex = _bCover + _SubPageNo;
						colinfo.inx = i;
					}
				}
				// len1 carries the cached offset in, and whatever _GetSubColumn computed is
				// written back into colinfo.
				if (colinfo.bMaster == 2) {
					INT len1 = new INT();
					len1.i = colinfo.myColLength;
					ret = _GetSubColumn(colinfo.inx, V, len1, bChart, bNumEx, null, tmpReportInfo);
					colinfo.myColLength = len1.i;
					return ret;
				} else if (colinfo.bMaster == 4) {
					ret = _GetSubSapExportColumn(colinfo.inx, V, false, false);
					return ret;
				}
			} else {// search of master page
				// On the master page, service types 16 and 19 still consult SubSapExportCol first.
				if (ServiceType == 16
						|| ServiceType == 19) {
					if (colinfo.bMaster == 0) {
						for (i = 0; i < SubSapExportCol._nbCol
								&& !FieldName.equalsIgnoreCase(SubSapExportCol.ColInfo[i].szColName); i++)
							;
						if (i < SubSapExportCol._nbCol) {
							colinfo.bMaster = 4;
							colinfo.bSubIndex = _bCover + _SubPageNo;
							colinfo.inx = i;
						}
					}
					if (colinfo.bMaster == 4) {
						ret = _GetSubSapExportColumn(colinfo.inx, V, false,
								false);
						return ret;
					}
				}
			}
			// A name not resolved by the sub-page or SapExport steps is searched among the master
			// columns the same way: full name, SapExportCol, then the part after the dot.
			if (colinfo.bMaster == 0) {// case of Bhind is "." type
				for (i = 0; i < RWCol._nbCol
						&& !FieldName.equalsIgnoreCase(RWCol.ColInfo[i].szColName); i++);
				if (i == RWCol._nbCol) {
					if (ServiceType == 16
							|| ServiceType == 19) {
						for (i = 0; i < SapExportCol._nbCol
								&& !FieldName.equalsIgnoreCase(SapExportCol.ColInfo[i].szColName); i++);
						if (i < SapExportCol._nbCol) {
							colinfo.bMaster = 3;
							colinfo.bSubIndex = 0;
							colinfo.inx = i;
						}
						i = RWCol._nbCol;
					}
					if (colinfo.bMaster == 0) {
						qinx = FieldName.indexOf('.');
						if (qinx != -1) {
							qinx++;
							String q = FieldName.substring(qinx);
							for (i = 0; i < RWCol._nbCol
									&& !q.equalsIgnoreCase(RWCol.ColInfo[i].szColName); i++);
						}
					}
				}
				if (colinfo.bMaster == 0 && i < RWCol._nbCol) {
					colinfo.bMaster = 1;
					colinfo.bSubIndex = (0);
					colinfo.inx = i;
				}
			}
			if (colinfo.bMaster == 1) {
				INT len1 = new INT();
				len1.i = colinfo.myColLength;
				ret = _GetColumn(colinfo.inx, V, len1, bChart, bNumEx, tmpReportInfo);
				colinfo.myColLength = len1.i;
				return ret;
			} else if (colinfo.bMaster == 3) {
				ret = _GetSapExportColumn(colinfo.inx, V, bChart, bNumEx);
				return ret;
			}
		}
		// Next come field queries. colinfo stores the query index, the column within it and its
		// byte offset.
		if (colinfo.bMaster == 0) {
			fqinx = new INT();
			fqsubinx = new INT();
			pos = new INT();
			String pFQData = _GetFieldQueryData(FieldName, fqinx, fqsubinx,pos, tmpReportInfo);
			if (pFQData != null) {
				colinfo.bMaster = 5;
				colinfo.bSubIndex = fqsubinx.i;
				colinfo.inx = fqinx.i;
				colinfo.myColLength = pos.i;
			}
		}
		// The value is read only when the query has both result values and column info; otherwise
		// the search goes on, and the call ends with 0.
		if (colinfo.bMaster == 5
				&& _pFieldQueryList[colinfo.inx].pVal != null
				&& _pFieldQueryList[colinfo.inx].pResultCol != null) {
			return _GetColumn2(_pFieldQueryList[colinfo.inx].pVal
					.getString(colinfo.bSubIndex),
					_pFieldQueryList[colinfo.inx].pResultCol[colinfo.bSubIndex],
					V, bChart, bNumEx);
		}
		// Report variables are matched case-insensitively, and the value is always returned as a
		// type 1 string.
		if (colinfo.bMaster == 0) {
			for (int k = 0; k < tmpReportInfo.rvParamCount; k++) {
				if (tmpReportInfo.rvParams[k].pVar
						.equalsIgnoreCase(FieldName)) {
					colinfo.bMaster = 6;
					colinfo.bSubIndex = (0);
					colinfo.inx = k;
					break;
				}
			}
		}
		if (colinfo.bMaster == 6) {
			V._SQLType = 1;
			V._str = tmpReportInfo.rvParams[colinfo.inx].pVal;
			return 1;
		}
		// host variables
		if (colinfo.bMaster == 0) {
			for (int k = 0; k < m_nHostVar; k++)
				if (m_pHostVar[k].pName
						.equalsIgnoreCase(FieldName)) {
					V._SQLType = 1;
					V._str = m_pHostVar[k].pVal;
					return 1;
				}
		}
		return 0;
	}

	public int _GetSapExportColumnOrigin(int nicol, SQL2C Value) {
		// Returns the raw string of column nicol from the single SapExport row as type 1 without
		// conversion. The result is nicol on success, or -1.
		if (nicol < 0)
			return -1;
		DataRow pCol;
		pCol = pSapExportData;
		if (pCol == null)
			return -1;
		Value._SQLType = 1;
		Value._str = pCol.getString(nicol);
		return nicol;
	}

	/**
	 * Raw counterpart of _GetColumn: the display row's string is returned as type 1 with no
	 * conversion, and there is no form-sum or previous-row logic.
	 */
	public int _GetColumnOrigin(int nicol, SQL2C Value, byte tmpCurrentState) {
		if (nicol < 0)
			return -1;
		DataRow pCol;
		if (tmpCurrentState == 11)// for custombreak dialog formula
			pCol = RecordList.getDataRow(curRecord);
		else if (_DisplayRecNo == curRecord)
			pCol = null;
		else
			pCol = RecordList.getDataRow(_DisplayRecNo);
		if (pCol == null)
			return -1;

		Value._SQLType = 1;
		Value._str = pCol.getString(nicol);
		return nicol;
	}

	/**
	 * Appends szValue to the row at nRecordIdx through addString and returns nicol. It returns -1
	 * for negative indexes or a missing row.
	 */
	public int _SetColumnOrigin(int nRecordIdx, int nicol, String szValue) {
		if (nicol < 0 || nRecordIdx < 0)
			return -1;
		DataRow pCol;
		pCol = RecordList.getDataRow(nRecordIdx);
		if (pCol == null)
			return -1;
		pCol.addString(szValue);
		return nicol;
	}

	/**
	 * Like _GetSapExportColumnOrigin, but Value keeps the column's declared C type while _str
	 * holds the unconverted text.
	 */
	public int _GetSapExportColumnOrigin2(int nicol, SQL2C Value) {
		if (nicol < 0)
			return -1;
		DataRow pCol;
		RESULTCOL lpCol;
		pCol = pSapExportData;
		if (pCol == null)
			return -1;
		lpCol = SapExportCol.ColInfo[nicol];

		Value._SQLType = lpCol.nCType;
		Value._str = pCol.getString(nicol);
		return nicol;
	}

	/**
	 * Like _GetColumnOrigin, but the column's declared type is copied into Value with the raw
	 * string.
	 */
	public int _GetColumnOrigin2(int nicol, SQL2C Value, byte tmpCurrentState) {
		if (nicol < 0)
			return -1;
		DataRow pCol;
		RESULTCOL lpCol;
		if (tmpCurrentState == 11)// for custombreak dialog formula
			pCol = RecordList.getDataRow(curRecord);
		else if (_DisplayRecNo == curRecord)
			pCol = null;
		else
			pCol = RecordList.getDataRow(_DisplayRecNo);
		if (pCol == null)
			return -1;
		lpCol = RWCol.ColInfo[nicol];

		Value._SQLType = lpCol.nCType;
		Value._str = pCol.getString(nicol);
		return nicol;
	}

	/**
	 * Acquisition of sub DB data with its column type
	 */
	public int _GetSubColumnOrigin2(int nicol, SQL2C Value) {
		// Reads the sub display row only when it differs from the sub fetch cursor, keeping the
		// declared type and the raw text.
		if (nicol < 0)
			return -1;
		DataRow pCol;
		RESULTCOL lpCol;
		if (_SubDisplayRecNo == curSubRecord)
			pCol = null;
		else
			pCol = SubRecordList.getDataRow(_SubDisplayRecNo);
		if (pCol == null)
			return -1;
		lpCol = SubRWCol.ColInfo[nicol];

		Value._SQLType = lpCol.nCType;
		Value._str = pCol.getString(nicol);
		return nicol;
	}

	/**
	 * Acquisition of SapExport type(BAPI) sub data
	 */
	public int _GetSubSapExportColumnOrigin2(int nicol, SQL2C Value) {
		// Raw read of the single sub SapExport row with the column's declared type.
		if (nicol < 0)
			return -1;
		DataRow pCol;
		RESULTCOL lpCol;
		pCol = pSubSapExportData;
		if (pCol == null)
			return -1;
		lpCol = SubSapExportCol.ColInfo[nicol];
		Value._SQLType = lpCol.nCType;
		Value._str = pCol.getString(nicol);
		return nicol;
	}

	public int _GetFieldValueOrigin(String FieldName, SQL2C V,
			byte tmpCurrentState) {
		int i, qinx, ret;

		// Looks up master columns only, by full name, then SapExportCol for service types 16 and
		// 19, then the part after the dot. It returns the column index or -1 and caches nothing.
		for (i = 0; i < RWCol._nbCol
				&& !FieldName.equalsIgnoreCase(RWCol.ColInfo[i].szColName); i++);
		if (i == RWCol._nbCol) {
			// search sap direct
			if (ServiceType == 16
					|| ServiceType == 19) {
				for (i = 0; i < SapExportCol._nbCol
						&& !FieldName.equalsIgnoreCase(SapExportCol.ColInfo[i].szColName); i++);
				if (i < SapExportCol._nbCol) {
					ret = _GetSapExportColumnOrigin(i, V);
					return ret;
				}
				// Resets i after the SapExport loop so the later bound check cannot mistake that
				// index for an RWCol hit.
				i = RWCol._nbCol;
			}
			qinx = FieldName.indexOf('.');
			if (qinx != -1) {
				qinx++;
				String q = FieldName.substring(qinx);
				for (i = 0; i < RWCol._nbCol
						&& !q.equalsIgnoreCase(RWCol.ColInfo[i].szColName); i++);
			}
		}
		if (i < RWCol._nbCol) {
			ret = _GetColumnOrigin(i, V, tmpCurrentState);
			return ret;
		}
		return -1;
	}

	/**
	 * Content of SQL2C is set when possible also by assuming subField
	 */
	public int _GetFieldValueOrigin2(String FieldName, SQL2C V,
			byte tmpCurrentState) {
		int i, qinx, ret;

		// With a sub page active, sub columns are tried first by the same three steps. A miss
		// there falls through to the master search.
		if (bUseSubPage) {
			for (i = 0; i < SubRWCol._nbCol
					&& !FieldName
							.equalsIgnoreCase(SubRWCol.ColInfo[i].szColName); i++);
			if (i == SubRWCol._nbCol) {
				if (ServiceType == 16
						|| ServiceType == 19) {
					for (i = 0; i < SubSapExportCol._nbCol
							&& !FieldName.equalsIgnoreCase(SubSapExportCol.ColInfo[i].szColName); i++);
					if (i < SubSapExportCol._nbCol) {
						ret = _GetSubSapExportColumnOrigin2(i, V);
						return ret;
					}
					i = SubRWCol._nbCol;
				}
				qinx = FieldName.indexOf('.');
				if (qinx != -1) {
					qinx++;
					String q = FieldName.substring(qinx);
					for (i = 0; i < SubRWCol._nbCol
							&& !q.equalsIgnoreCase(SubRWCol.ColInfo[i].szColName); i++);
				}
			}
			if (i < SubRWCol._nbCol) {
				ret = _GetSubColumnOrigin2(i, V);
				return ret;
			}
		}
		for (i = 0; i < RWCol._nbCol
				&& !FieldName.equalsIgnoreCase(RWCol.ColInfo[i].szColName); i++);
		if (i == RWCol._nbCol) {
			if (ServiceType == 16
					|| ServiceType == 19) {
				for (i = 0; i < SapExportCol._nbCol
						&& !FieldName.equalsIgnoreCase(SapExportCol.ColInfo[i].szColName); i++);
				if (i < SapExportCol._nbCol) {
					ret = _GetSapExportColumnOrigin2(i, V);
					return ret;
				}
				i = RWCol._nbCol;
			}
			qinx = FieldName.indexOf('.');
			if (qinx != -1) {
				qinx++;
				String q = FieldName.substring(qinx);
				for (i = 0; i < RWCol._nbCol
						&& !q.equalsIgnoreCase(RWCol.ColInfo[i].szColName); i++);
			}
		}
		if (i < RWCol._nbCol) {
			ret = _GetColumnOrigin2(i, V, tmpCurrentState);
			return ret;
		}
		return -1;
	}

	/**
	 * Replaces each %RDS field %RDE in the URL string with the field value.
	 */
	public int _GetFieldValStringInStr(String FieldName, STR szResultURL,ReportInfo tmpReportInfo)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		String szURL = FieldName;
		STR szValue = new STR();

		// Without any "%RDS" the call returns 0 and szResultURL is untouched.
		int idx = szURL.indexOf("%RDS");
		if (idx == -1)
			return 0;

		int idx2;
		String szField;
		StringBuilder s = new StringBuilder();
		int idxCur = 0;
		// Text between markers is copied as is. Example: "a?x=%RDSid%RDE&y=1" becomes "a?x=" plus
		// the value of id plus "&y=1".
		while (idx != -1) {
			// Added character to start
			s.append(szURL.substring(idxCur, idx));

			// seek end
			idx2 = szURL.indexOf("%RDE", idx);
			// START only
			if (idx2 == -1)
				return 0;
			// The field name lies between the 4-character start and end markers. A start marker
			// without an end marker returns 0 and discards any partial result.
			szField = szURL.substring(idx + 4, idx2);
			if (_GetFieldValString(szField, szValue, false, null,tmpReportInfo) > 0) {
				s.append(szValue.s);
			}
			// A field that does not resolve adds nothing, so its marker pair simply disappears
			// from the result.
			idxCur = idx2 + 4;
			idx = szURL.indexOf("%RDS", idxCur);
		}
		if (idxCur < szURL.length()) {// last string
			s.append(szURL.substring(idxCur));
		}
		szResultURL.s = s.toString();
		return 1;
	}

	/**
	 * Replaces each :(field) in the script string with the field value.
	 */
	public int _GetFieldValStringInScript(String FieldName, STR szResultURL,ReportInfo tmpReportInfo)
			throws Exception {
		String szURL = FieldName;
		STR szValue = new STR();

		// Without ":(" the call returns 0 and szResultURL is untouched.
		int idx = szURL.indexOf(":(");
		if (idx == -1)
			return 0;

		int idx2;
		String szField;
		StringBuilder s = new StringBuilder();

		while (idx != -1) {
			// Each pass cuts the handled text off szURL, so the next search starts after the last
			// ")". Example: "f(:(a), 1)" becomes "f(" plus the value of a plus ", 1)".
			s.append(szURL.substring(0, idx));
			szURL = szURL.substring(idx + 1, szURL.length());

			idx2 = szURL.indexOf(")");
			if (idx2 == -1)
				return 0;
			// After the ':' is dropped, szURL starts with "(", so the name runs from index 1 to
			// the first ")". A missing ")" returns 0.
			szField = szURL.substring(1, idx2);
			szURL = szURL.substring(idx2 + 1, szURL.length());
			if (_GetFieldValString(szField, szValue, false, null, tmpReportInfo) > 0) {
				s.append(szValue.s);
			}
			idx = szURL.indexOf(":(");
		}
		if (szURL.length() > 0)
			s.append(szURL);
		szResultURL.s = s.toString();
		return 1;
	}

	public int _GetFieldValString(String FieldName, STR ValueString,
			boolean bChart, REPORTINFO rInfo,ReportInfo tmpReportInfo)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		// Same lookup with bSkipFlag false, so unresolved names are also sent to the page maps.
		return _GetFieldValString(FieldName, ValueString, bChart, rInfo, false,tmpReportInfo);
	}

	/**
	 * Gets the value of a field, a command-line parameter ($n) or a variable
	 * as a string.
	 */
	public int _GetFieldValString(String FieldName, STR ValueString,
			boolean bChart, REPORTINFO rInfo, boolean bSkipFlag,ReportInfo tmpReportInfo)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		int success = 0, k, i;
		SQL2C Value;
		MyColInfo _colinfo;

		// "$n" reads command-line parameter n counting from 1. Example: "$2" gives rpParams[1],
		// while "$0" or a number above rpParamCount leaves success at 0. The name must not be
		// empty and must be numeric after the '$'.
		if (FieldName.charAt(0) == '$') {// Acquisition at the command-line;
			int numlpParam = tmpReportInfo.rpParamCount;
			String[] lpParam = tmpReportInfo.rpParams;

			i = Integer.parseInt(FieldName.substring(1));
			if (i > 0 && --i < numlpParam) {
				ValueString.s = lpParam[i];
				success = 1;
			}
		} else {
			Value = new SQL2C();
			_colinfo = new MyColInfo();
			// A fresh colinfo each call means no lookup result is cached between calls.
			_colinfo.bMaster = 0;
			_colinfo.bSubIndex = 0;
			_colinfo.inx = -1;
			_colinfo.myColLength = -1;
			int ret = _GetFieldValue(FieldName, Value, _colinfo, bChart, false,tmpReportInfo);
			if (ret > 0) {
				ValueString.s = "";
				// A resolved field whose type has no case here, or whose value is null, still
				// returns 0 with ValueString set to "".
				switch (Value._SQLType) {
				case -22:
					if(Value._decNumber != null){
						String tmp=Value._decNumber.toString();
						ValueString.s = tmp;
						success = 1;
						
						// The local Value is dropped after use, so clearing its references has no
						// effect outside this call.
						Value._decNumber = null;
					}
					break;
					
				case -7:
				case -6:
				case -5:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8: {
					// Whole numbers print without decimals and others use FLOAT_FORMAT. Example:
					// 12.0 gives "12", while 12.5 goes through the formatter.
					int cint = (int) Value._double;
					double cfl = Value._double - cint;
					
					String tmp;
					if (cfl == 0) {
						tmp = String.valueOf((int)Value._double);
					} else {
						tmp = Global.FLOAT_FORMAT.get().format(Value._double);
					}
					ValueString.s = tmp;
					success = 1;
				}
				break;
				case -21:
				case -20:
				case -4:
				case -3:
				case -2:
				case -1:
				case 1:
				case 12:
					if (Value._str != null) {
						ValueString.s = Value._str;
						success = 1;
						
						Value._str = null;
					}
					break;
				case 9:
					// Dates print as year/month/day from four-digit and two-digit formatters,
					// passed through Global.convertZeroToSpace.
					ValueString.s =  new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4
									     .get().format(Value._date.year))
									     ).append("/").append(Global.convertZeroToSpace(
									    		 Global.FORMATTER_INT2.get().format(Value._date.month)))
									     .append("/").append(Global.convertZeroToSpace(
									    		 Global.FORMATTER_INT2.get().format(Value._date.day))).toString();
					success = 1;
					break;
				case 10:
					ValueString.s =  new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT2
									     .get().format(Value._time.hour))
									     ).append(":").append(Global.convertZeroToSpace(
									    		 Global.FORMATTER_INT2.get().format(Value._time.minute)))
									     .append(":").append(Global.convertZeroToSpace(
									    		 Global.FORMATTER_INT2.get().format(Value._time.second))).toString();
					success = 1;
					break;
				case 11:
					// A timestamp with zero hour, minute and second prints like a date. Any other
					// prints with " hh:mm:ss" added.
					if (Value._timestamp.hour == 0
							&& Value._timestamp.minute == 0
							&& Value._timestamp.second == 0) {
						ValueString.s =  new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4
							     .get().format(Value._timestamp.year))
							     ).append("/").append(Global.convertZeroToSpace(
							    		 Global.FORMATTER_INT2.get().format(Value._timestamp.month)))
							     .append("/").append(Global.convertZeroToSpace(
							    		 Global.FORMATTER_INT2.get().format(Value._timestamp.day))).toString();
					} else {
						ValueString.s =  new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4
							     .get().format(Value._timestamp.year))
							     ).append("/").append(Global.convertZeroToSpace(
							    		 Global.FORMATTER_INT2.get().format(Value._timestamp.month)))
							     .append("/").append(Global.convertZeroToSpace(
							    		 Global.FORMATTER_INT2.get().format(Value._timestamp.day))).append(" ")
							     .append(Global.convertZeroToSpace(
								    		 Global.FORMATTER_INT2.get().format(Value._timestamp.hour))).append(":")
								     .append(Global.convertZeroToSpace(
								    		 Global.FORMATTER_INT2.get().format(Value._timestamp.minute))).append(":")
								     .append(Global.convertZeroToSpace(
								    		 Global.FORMATTER_INT2.get().format(Value._timestamp.second))).toString();
					}
					success = 1;
					break;
				default:
					break;
				}
			} else {// not a data field: ask the page objects, then the report variables
				Value = new SQL2C();
				Value._SQLType = 1;
				Value._str = null;

				// Unless bSkipFlag is set, message 1218 asks the page maps through KMGetVarString
				// to fill Value._str for this name.
				if (!bSkipFlag) {
					TMessage Msg = new TMessage();
					Msg.SWParam = FieldName;
					Msg.OLParam = Value;
					Msg.OWParam = rInfo;
					KMGetVarString(1218, Msg);
				}
				// case for direct value such as DatepickerEdit etc...
				if (Value._str == null) {
					for (k = 0; k < tmpReportInfo.rvParamCount; k++) {
						if (tmpReportInfo.rvParams[k].pVar != null
								&& tmpReportInfo.rvParams[k].pVal != null
								&& (tmpReportInfo.rvParams[k].pVar
										.equalsIgnoreCase(FieldName))) {
							ValueString.s = tmpReportInfo.rvParams[k].pVal;
							success = 1;
							break;
						}
					}

				} else {
					ValueString.s = Value._str;
					success = 1;
					Value._str = null;
				}
			}
		}
		return success;
	}

	public String _GetFieldQueryData(String pFieldName, INT index, INT subindex,
			INT pos, ReportInfo tmpReportInfo) {
		String szEmpty = "";
		// A null name resets all three outputs and returns null.
		if (pFieldName == null) {
			index.i = 0;
			subindex.i = 0;
			pos.i = 0;
			return null;
		}
		// index, subindex and pos are reset for each query, so after a miss they describe the last
		// query tried until the end sets index to _nNumFieldQuery.
		for (int k = 0; k < _nNumFieldQuery; k++) {
			index.i = k;
			subindex.i = 0;
			pos.i = 0;
			// A query that has no columns yet while the report has no data asks the report
			// generator to run field queries before this one is matched. Failures show a message
			// and the scan continues.
			if (tmpReportInfo.datasourceInfo.isExeFieldQuery
					&& tmpReportInfo.datasourceInfo.isNoData
					&& (_pFieldQueryList[k].nNumCol == 0)) {
				try{
					tmpReportInfo.rdPanel.getReportGenerator()._ExecFieldQuery();
				}catch(Exception e){
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32,e);
				}
			}

			// A one-column query matches its exact, case-sensitive name and returns column 0.
			if (_pFieldQueryList[k].nNumCol == 1
					&& pFieldName.equals(_pFieldQueryList[k].pName)) {
				if (_pFieldQueryList[k].bError == false
						&& _pFieldQueryList[k].pVal != null
						&& _pFieldQueryList[k].pResultCol != null) {
					return _pFieldQueryList[k].pVal.getString(0);
				} else {
					// A failed or empty query returns "". It gets a placeholder one-column layout
					// so later code that indexes pResultCol finds an entry.
					if (_pFieldQueryList[k].pResultCol == null) {
						_pFieldQueryList[k].pResultCol = new RESULTCOL[1];
						_pFieldQueryList[k].pResultCol[0] = new RESULTCOL();
						_pFieldQueryList[k].pResultCol[0].nColLength = 1;
						_pFieldQueryList[k].pResultCol[0].nCType = 1;
						_pFieldQueryList[k].pResultCol[0].szColName = "empty";
					}
					return szEmpty;
				}
			} else if (_pFieldQueryList[k].nNumCol >= 1) {
				int namelen = _pFieldQueryList[k].pName.length();
				// A name ending in '#' stands for numbered columns. Example: query "q#" with field
				// "q2" reads column 2, so subindex is 1 and pos is the length of column 1.
				if (_pFieldQueryList[k].pName.charAt(namelen - 1) == '#') {
					String tmpFName = pFieldName;
					if (pFieldName.length() >= namelen)
						tmpFName = pFieldName.substring(0, namelen - 1);
					if (tmpFName.equals(_pFieldQueryList[k].pName.substring(0,
							namelen - 1))) {
						// The suffix after the shared prefix must be numeric, or parseInt throws
						// NumberFormatException. Numbers outside 1..nNumCol are skipped.
						int inx = Integer.parseInt(pFieldName
								.substring(namelen - 1));
						if (inx > 0 && inx <= _pFieldQueryList[k].nNumCol) {
							if (_pFieldQueryList[k].bError == false
									&& _pFieldQueryList[k].pVal != null
									&& _pFieldQueryList[k].pResultCol != null) {
								// pos is the byte offset of the chosen column: the sum of the
								// lengths of the columns before it.
								pos.i = 0;
								for (int ii = 0; ii < inx - 1; ii++)
									pos.i += _pFieldQueryList[k].pResultCol[ii].nColLength;
								subindex.i = inx - 1;
								return _pFieldQueryList[k].pVal
										.getString(subindex.i);
							} else {
								if (_pFieldQueryList[k].pResultCol == null) {
									_pFieldQueryList[k].pResultCol = new RESULTCOL[1];
									_pFieldQueryList[k].pResultCol[0] = new RESULTCOL();
									_pFieldQueryList[k].pResultCol[0].nColLength = 1;
									_pFieldQueryList[k].pResultCol[0].nCType = 1;
									_pFieldQueryList[k].pResultCol[0].szColName = "empty";
								}
								return szEmpty;
							}
						}
					}
				}
			}
		}
		// A miss reports index as _nNumFieldQuery and returns null.
		index.i = _nNumFieldQuery;
		subindex.i = 0;
		pos.i = 0;
		return null;
	}

	/**
	 * Converts the displayed record to an XML Record element.
	 */
	int GetDisplayRecordEle(STR szEle) {
		// Returns -1 when the display row equals the fetch cursor and there is no row to show.
		String pCol;
		if (_DisplayRecNo == curRecord)
			pCol = null;
		else
			pCol = RecordList.getDataRow(_DisplayRecNo).getRowString();
		if (pCol == null)
			return -1;

		STR sTmp2 = new STR();
		String sTmp;

		// Builds an opening tag with one attribute per master column. Example: column NAME holding
		// a<b gives <Record NAME="a&#60;b">. The element is not closed here.
		szEle.s = "<Record";
		for (int ii = 0; ii < RWCol._nbCol; ii++) {
			sTmp2.s = RecordList.getDataRow(_DisplayRecNo).getString(ii);
			_ApplyEntity(sTmp2);
			sTmp = " " + RWCol.ColInfo[ii].szColName + "=\"" + sTmp2.s + "\"";

			szEle.s += sTmp;
		}
		szEle.s += ">";
		return 0;
	}

	/**
	 * '&' is escaped first so the ampersands of the later entities are not escaped again. Example:
	 * "a\"&b" becomes "a&#34;&#38;b".
	 */
	void _ApplyEntity(STR str) {
		str.s = Global.replace(str.s, '&', "&#38;");
		str.s = Global.replace(str.s, '<', "&#60;");
		str.s = Global.replace(str.s, '>', "&#62;");
		str.s = Global.replace(str.s, '"', "&#34;");
	}

	public boolean isPrevVersion() {
		// The stored version is compared as text, case-insensitively, with a fixed marker, and the
		// Unicode charset selects a different marker. A null or empty version counts as not older.
		boolean ret = false;
		
		String szMrdVersion = "RD6.0(20120430)_2BC";
		if (isUnicode() == true)
			szMrdVersion = "RD6.0u(20120430)_2BC";
		
		if (lpVersion != null && lpVersion.length() > 0)
			ret = lpVersion.compareToIgnoreCase(szMrdVersion) < 0;
		
		return ret;
	}

	/*
	 * Index of the font in the font table, or the default typeface.
	 */
	public int getFaceNameIndex(String faceName) {
		// Falls back to the default typeface index when no table entry matches.
		int faceNameIndex = CKGlobal.kdc.bDefTypeface;

		for (int i = 0; i < MaxFTSize; i++) {
			if (FontTable[i].FontName.equalsIgnoreCase(faceName)) {
				faceNameIndex = i;
				break;
			}
		}

		return faceNameIndex;
	}

	/*
	 * Index of the font in the font table, or -1.
	 */
	public int getFaceNameIndexND(String faceName) {
		// Returns -1 when no table entry matches.
		int faceNameIndex = -1;

		for (int i = 0; i < MaxFTSize; i++) {
			if (FontTable[i].FontName.equalsIgnoreCase(faceName)) {
				faceNameIndex = i;
				break;
			}
		}
		return faceNameIndex;
	}

	/**
	 * Maps each font table entry to an installed font index, falling back to
	 * the given default or to the English/local equivalent font name.
	 */
	public void setFTtoSFI(int defaultFontIndex) {
		// Maps each font-table entry to an index in the installed list CKGlobal.kdc.FontList,
		// whose first FontIndex entries are searched. Entries whose index is already -1 are left
		// as they are.
		int i, j, k;

		for (i = 0; i < MaxFTSize; i++) {
			// An entry whose name starts with U+FFFF is replaced by the default typeface and its
			// index.
			if (FontTable[i].FontName.startsWith("\uffff")) {
				FontTable[i].FontName = CKGlobal.kdc.FontList[CKGlobal.kdc.bDefTypeface];
				FontTable[i].index = (short) CKGlobal.kdc.bDefTypeface;
			} else if (FontTable[i].index != -1) {
				for (j = 0; j < CKGlobal.kdc.FontIndex; j++) {

					if (FontTable[i].FontName
							.equalsIgnoreCase(CKGlobal.kdc.FontList[j])) {
						FontTable[i].index = (short) j;
						break;
					}

				}
				// No installed font has this name, so the index first becomes defaultFontIndex, or
				// the default typeface when that is -1.
				if (j == CKGlobal.kdc.FontIndex) {
					if (defaultFontIndex != -1)
						FontTable[i].index = (short) defaultFontIndex;
					else
						FontTable[i].index = (short) CKGlobal.kdc.bDefTypeface;

					// The name is then checked against 21 paired names. A match on one side of a
					// pair points the entry at the installed font of the other side, if there is
					// one.
					for (k = 0; k < 21; k++) {
						if (Global.EngDefFontName[k]
								.equalsIgnoreCase(FontTable[i].FontName)) {
							for (j = 0; j < CKGlobal.kdc.FontIndex; j++) {
								if (Global.LocDefFontName[k]
										.equalsIgnoreCase(CKGlobal.kdc.FontList[j])) {
									FontTable[i].index = (short) j;
									break;
								}
							}
							break;
						} else if (Global.LocDefFontName[k]
								.equalsIgnoreCase(FontTable[i].FontName)) {
							for (j = 0; j < CKGlobal.kdc.FontIndex; j++) {
								if (Global.EngDefFontName[k]
										.equalsIgnoreCase(CKGlobal.kdc.FontList[j])) {
									FontTable[i].index = (short) j;
									break;
								}
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Overwrites the first MaxFTSize table entries with the installed fonts in order. The
	 * installed list must hold at least MaxFTSize names.
	 */
	public void setSystemFont() {
		int i;

		for (i = 0; i < MaxFTSize; i++) {
			FontTable[i].FontName = CKGlobal.kdc.FontList[i];
			FontTable[i].index = (short) i;
		}
	}

	/**
	 * Returns the static map, so entries are shared by every document in the process.
	 */
	public Map<String, POINT> GetFComMap() {
		return fComMapStatic;
	}

	/**
	 * Examines the dataset of the current sub page, _bCover + _SubPageNo. Because && binds tighter
	 * than ||, each clause is one source kind: _bCheckEJB needs a name, method and VMethod, while
	 * _bCheckSP, _bCheckRules and _bCheckProFrame each need a name. A plain query needs Select or
	 * VField entries, or VField entries for free SQL.
	 */
	public boolean isSubSqlNull(boolean isFreeSql) {
		if ((_SubPageList[_bCover + _SubPageNo].kDataset._bCheckEJB > 0
				&& (_SubPageList[_bCover + _SubPageNo].kDataset._StProc._Name == null
						|| _SubPageList[_bCover + _SubPageNo].kDataset._StProc._Method == null
						|| _SubPageList[_bCover + _SubPageNo].kDataset._StProc._VMethod == null))
				|| _SubPageList[_bCover + _SubPageNo].kDataset._bCheckSP > 0
				&& _SubPageList[_bCover + _SubPageNo].kDataset._StProc._Name == null
				|| _SubPageList[_bCover + _SubPageNo].kDataset._bCheckRules > 0
				&& _SubPageList[_bCover + _SubPageNo].kDataset._StProc._Name == null
				|| _SubPageList[_bCover + _SubPageNo].kDataset._bCheckProFrame > 0
				&& _SubPageList[_bCover + _SubPageNo].kDataset._StProc._Name == null
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckEJB == 0 && _SubPageList[_bCover + _SubPageNo].kDataset._bCheckSP == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckRules == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckProFrame == 0
						&& !isFreeSql
						&& _SubPageList[_bCover + _SubPageNo].kDataset._Select.strArray
								.GetSize() == 0 && _SubPageList[_bCover
						+ _SubPageNo].kDataset._VField.strArray.GetSize() == 0)
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckEJB == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckSP == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckRules == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckProFrame == 0
						&& isFreeSql && _SubPageList[_bCover + _SubPageNo].kDataset._VField.strArray
						.GetSize() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Mirror test of isSubSqlNull for the same sub page: true when the chosen source kind has
	 * everything it needs. The _SubPageList entry and its kDataset must not be null.
	 */
	public boolean isSubSqlExist(boolean isFreeSql) {
		if ((_SubPageList[_bCover + _SubPageNo].kDataset._bCheckEJB > 0
				&& _SubPageList[_bCover + _SubPageNo].kDataset._StProc._Name != null
				&& _SubPageList[_bCover + _SubPageNo].kDataset._StProc._Method != null && _SubPageList[_bCover
				+ _SubPageNo].kDataset._StProc._VMethod != null)
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckSP > 0 && _SubPageList[_bCover
						+ _SubPageNo].kDataset._StProc._Name != null)
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckRules > 0 && _SubPageList[_bCover
						+ _SubPageNo].kDataset._StProc._Name != null)
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckProFrame > 0 && _SubPageList[_bCover
						+ _SubPageNo].kDataset._StProc._Name != null)
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckEJB == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckSP == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckRules == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckProFrame == 0
						&& !isFreeSql && (_SubPageList[_bCover + _SubPageNo].kDataset._Select.strArray.GetSize() > 0 || _SubPageList[_bCover
						+ _SubPageNo].kDataset._VField.strArray.GetSize() > 0))
				|| (_SubPageList[_bCover + _SubPageNo].kDataset._bCheckEJB == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckSP == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckRules == 0
						&& _SubPageList[_bCover + _SubPageNo].kDataset._bCheckProFrame == 0
						&& isFreeSql && _SubPageList[_bCover + _SubPageNo].kDataset._VField.strArray
						.GetSize() > 0)) {
			return true;
		}
		return false;
	}

	public boolean isUnicode() {
		// Only the exact, case-sensitive name "UTF-16LE" counts as Unicode, so "utf-16le" returns
		// false. A null charset also returns false.
		if (charset == null)
			return false;

		if (charset.equals("UTF-16LE"))
			return true;
		return false;
	}

	public String getCharset() {
		return charset;
	}

	/**
	 * Changing the charset also changes isUnicode and the marker isPrevVersion compares with.
	 */
	public void setCharset(String cs) {
		this.charset = cs;
	}

	/**
	 * Clears the file sub query data
	 */
	public void _ClearFileSubQuery() {
		// Clears the file sub query array and its count together so they stay consistent.
		m_ppFileSubQuery = null;
		m_nFileSub = 0;
	}

	/**
	 * Checks a page list such as "1,3-5" against _NumPage. With 5 pages it returns true, but "6"
	 * or "5-3" returns false.
	 */
	public boolean IsValidPartPage(String pPartPage) {
		boolean bValid = false;
		int i, j, nPageNum, nFrom, nTo;
		boolean bInValid;
		String Delimeter_comma = ",";
		String Delimeter_dash = "-";
		String[] arrTmp = pPartPage.split(Delimeter_comma);
		for (i = 0; i < arrTmp.length; i++) {
			String pTmpStr = arrTmp[i];
			if (pTmpStr.indexOf('-') != -1) {
				String[] arrTmp2 = pTmpStr.split(Delimeter_dash);
				if (arrTmp2.length != 2)
					return bValid;
				nFrom = Global._ttoi(arrTmp2[0]);
				nTo = Global._ttoi(arrTmp2[1]);
				// A range must rise strictly, so "3-3" is rejected as well as "5-3".
				if (nTo - nFrom <= 0)
					return bValid;
				bInValid = false;
				// Every page in the range must lie in 1.._NumPage.
				for (j = nFrom; j <= nTo && !bInValid; j++) {
					if (j <= 0 || j > _NumPage) {
						bInValid = true;
						break;
					}
				}
				if (bInValid)
					return bValid;
			} else {
				nPageNum = Global._ttoi(pTmpStr);
				if (nPageNum <= 0 || nPageNum > _NumPage)
					return bValid;
			}
			// bValid becomes true only after the last item passes. Any earlier failure returns
			// false at once.
			if (i == arrTmp.length - 1)
				bValid = true;
		}
		return bValid;
	}

	/**
	 * Shrinks _bBody when cover, body and last pages together exceed _NumPage. Example: 3 pages,
	 * no cover, one last page and _bBody 5 give _bBody 2. When both a cover and a last page exist,
	 * _bBody is left unchanged.
	 */
	public void verifyBodyPage(int _bLast) {
		if (_bCover + _bBody + _bLast > _NumPage) {
			if (_bCover == 0 && _bLast == 0)
				_bBody = _NumPage;
			else if (_bCover == 0 && _bLast > 0)
				_bBody = _NumPage - _bLast;
			else if (_bCover > 0 && _bLast == 0)
				_bBody = _NumPage - _bCover;
		}
	}

	/**
	 * return value: -1 or CurrentPageMap Index;
	 */
	public int GetCurrentPageMapIndex(KPageMap currentPageMap) {
		// Pages are matched by identity. A null map or no match returns -1.
		int i, k = -1;
		if (currentPageMap != null) {
			for (i = 0; i < _NumPage; i++) {
				if (_PageList[i].ptrPage == currentPageMap) {
					k = i;
					break;
				}
			}
		}
		return k;
	}

	/**
	 * Sends the message to the current page, then to the following and the
	 * preceding pages until one handles it.
	 * 
	 * @param message
	 * @param Msg
	 * @throws Exception
	 */
	public void KMGetVarString(int message, TMessage Msg) throws Exception {
		int ret;
		int i;

		// When the current page has no map, nobody is asked.
		if (_PageList[_CurPage].ptrPage == null)
			return;
		ret = _PageList[_CurPage].ptrPage._ExeMsg(message, Msg);
		if (ret == 0) {
			// After the current page, pages are asked from the last page backwards down to the one
			// after the current page. Pages without a map are skipped, and the first positive
			// answer stops the search.
			for (i = _NumPage - 1; i > _CurPage; i--) {
				if (_PageList[i].ptrPage != null) {
					ret = _PageList[i].ptrPage._ExeMsg(message, Msg);
					if (ret > 0)
						break;
				}
				if (ret > 0)
					break;
			}
		}
		if (ret == 0) {
			// Earlier pages are then asked from the current page backwards. Here the walk stops at
			// the first page that has no map.
			for (i = _CurPage - 1; i >= 0 && _PageList[i].ptrPage != null; i--) {
				ret = _PageList[i].ptrPage._ExeMsg(message, Msg);
				if (ret > 0)
					break;
			}
		}
		return;
	}

	/**
	 * for scripter function(isFormFieldReport)
	 */
	public boolean isFormFieldReport() {
		// True when at least one form field attribute is in formAttrMap.
		if (formAttrMap == null || formAttrMap.isEmpty())
			return false;
		return true;
	}

	/**
	 * for form repeat mrd checking(true the paper number is bigger than only
	 * one)
	 */
	public boolean isRepeatedForm() {
		// A form repeats only after more than one record has been fetched, and only when F_RWForm
		// is 0, or 1 with a sub page. Example: F_RWForm 1 without a sub page returns false.
		if ((F_RWForm != 0) && !(F_RWForm == 1 && bUseSubPage)
				|| curRecord <= 1)
			return false;
		return true;
	}

	/**
	 * lastFormIndex advances only while isRepeatedForm holds, so single-record or non-repeating
	 * forms keep it unchanged.
	 */
	public void increaseFormIndex() {
		if (isRepeatedForm())
			++lastFormIndex;
	}

}
