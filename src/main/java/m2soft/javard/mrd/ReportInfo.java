/*
 * Holds the mutable state of one report: the grouped settings objects (document, print, export,
 * data source, logger) plus many public flags, counters and parameter arrays that other code reads
 * and writes directly. clearParameterValue resets the options that come from run parameters,
 * keeping most of them for one call when isParamOpen is set. clearOpenFileValue resets the runtime
 * state that belongs to a single open of a report file. Several methods turn query or file text
 * into final form by substituting positional /rp values, named /rv values, host variables and
 * field data. Other methods fetch files over HTTP, build hyperlink parameter strings and extra PDF
 * form XML, keep a growable pool of memo objects and global variables, and load and release a
 * native voice library.
 */
package m2soft.javard.mrd;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Transformer;

import m2soft.javard.dialog.InformDlg;
import m2soft.javard.dynamic.lib.PicellUsLib;
import m2soft.javard.dynamic.lib.VoiceyeLib;
import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdBox;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.CBrowseContextObject;
import m2soft.javard.model.CMapTable;
import m2soft.javard.model.CMyHlinkBrowseContext;
import m2soft.javard.model.CPtrArray;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EName;
import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.FormSubmitInfo;
import m2soft.javard.model.GLOBALVAR;
import m2soft.javard.model.INT;
import m2soft.javard.model.KMemoObject;
import m2soft.javard.model.KObject;
import m2soft.javard.model.MOVEOBJXY;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RPCOPYMAPPARAM;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.RdExportType;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.SystemFontPathInfo;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.network.KInternet;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.object.SYSTEMTIME;
import m2soft.javard.object.Table;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.ScriptExecutor;

/**
 * Most state is kept in public fields instead of accessors. The two clear methods reset it in
 * place; only kDataset is replaced with a new object.
 */
public class ReportInfo implements Constants
{
  /**
   * These five groups are created once and never replaced here; the clear methods call into them
   * and pass along isParamOpen and currentState.
   */
  public DocumentInfo       documentInfo    = new DocumentInfo( );
  public PrintInfo          printInfo       = new PrintInfo( );
  public ExportInfo         exportInfo      = new ExportInfo( );
  public DatasourceInfo datasourceInfo  = new DatasourceInfo( );
  public LoggerInfo         loggerInfo      = new LoggerInfo( );

  /**
   * Created lazily by getCrossTabInfo and set back to null by every clearParameterValue call;
   * existCrossTabInfo tests it without creating one.
   */
  private CrossTabInfo      crosstabInfo    = null;
  /**
   * Created on the first getScriptExecutor call and then kept; since the field is private and
   * neither clear method touches it, the same executor lives for the whole object.
   */
  private ScriptExecutor    scriptExecutor  = null;
  
  /**
   * Read by CanYouExport only when Global.OCX_VIEWER is set; a null value there refuses every
   * export type.
   */
  public RdExportType		applyLicenseExportType = null;
  public HashMap<String, String[]> 	licenseInfoMap = null;

  public OutHouse    outHouse;
  public RDPanel     rdPanel;

  public Select_Object   kDataset;
  public boolean            useDeleteByCondition = false;
  public boolean			useAllBodyObj        = true;
  /**
   * In Global.OCX_VIEWER mode, when true, plain HTTP fetches in _GetHyperLinkFile pass a null
   * destination path to GetFile; _GetLocalFile turns it off for the length of its fetch.
   */
  public boolean            useMemoryFile  = false;

  /**
   * When 0 in Global.OCX_VIEWER mode, clearParameterValue also restarts the appended-page counters
   * and the sub-report file list.
   */
  public byte   appendReportOpt   = 0;
  public KPageMap     currentPageMap    = null;

  public boolean    isEndBeforeProcess = false;
  public PageMakerThread  pageMakerThread;
  
  public int    displayPage   = 0;
  public byte   mrrFileOpen   = 0;

  public CStringArray cssNameArray = new CStringArray( );
  public boolean      isHtmlImport = false;
  public byte         currentState = 0;
  public byte         copyFlag     = 0;
  public byte         pageNoReset  = 0;
  public boolean      isPrevInsert = false;
  public KObject      crossTabObj  = null;
  public byte         htmlStyleTextSize = 0;

  public boolean     isAutoFontSizeAdjust = false;
  public boolean     isAutoJangpyeongAdjust = false;
    public boolean     isGroupBreakReturn = false;

  /**
   * Number of used entries in securityFieldLst; the clear loop runs to this count, so a null array
   * with a count of 0 is valid.
   */
  public int             securityFieldLstSize = 0;
  public String          securityFieldLst[];
  public int             securityLevel        = 0;
  public byte            updateFlagForInsertSum= 0;
  public RWArrayString   sumVarList       = new RWArrayString( );

  public int             defaultFontIndex    = -1;
  public int             koreaFontIndex      = -1;
  public String      koreaFontName       = null;
  public short       noDataDisplaySumIndex = -1;

  public String          rowColor            = null;
  public boolean   isReplaceMagin      = false;
  public boolean         isResizeCell        = false;

  public byte   readPicture         = 1;
  public  int                   uniqueCellID;
  public int             addCellP         = 0;

  public  String    dbConMsg           = null;
  public  String    dbConTitle         = null;
  public  String    statusDlgMsg       = null;
  public  String    statusDlgTitle     = null;
  public  String    noDataDlgMsg       = null;
  public  String    noDataDlgTitle     = null;

  public  int             currentObject    = 133;
  public  CPtrArray        cellArray        = new CPtrArray( );
  public  byte             copyValue        = 0;
  public  int              skipGroupBreak   = -1;
  public  CPtrArray        pointList        = new CPtrArray( );
  public boolean             isAddPointList   = false;
  public boolean             isSumFieldLineInsert    = false;
  public byte           dispSumAndPageBreak     = 0;
  public byte           pageBreakFlag         = 0;
  public boolean    isPageBreak         = false;
  public boolean        isDanProcessing      = false;
  public byte     onePageReportFlag    = 0;
  public byte     onePageReportFlagEx  = 0;
  public boolean  isPageFull           = false;
  public boolean  isPageFullEx         = false;

  public KObject    splitedTbl       ;
  public KObject    addTblObj        ;
  public KObject    sameTblBackupObj = null;

  public boolean    nextPageBreak = false;
  /**
   * Pool of memo slots with capacity numMemoObj (starting at 10, growing by 10); a slot counts as
   * free while its MObj is null, and curMemoObj is one past the slot filled last.
   */
  public KMemoObject    memoObj[];
  public int        bezierCount = 1;
  public POINT      bezierPoints[] = new POINT[50];
  public int        numMemoObj = 10;
  public int        curMemoObj = 0;

  public boolean    isEmptyCell  = false;
  public byte       deletedFlag  = 0;
  public CPtrArray  noMergeList  = new CPtrArray( );
  public byte       mergeCellOption = 1;

  public int              addDataBodyPage = -1;
  public boolean    isFirstMessage= true;
  public boolean    isLastRecord = false;
  public boolean  isBanbokBreak = false;

  public boolean    tmpReportDone  = false;

  public int              displayNoDataMsg = 1;
  public int              insertPrevCnt = 0;

  public boolean    isInsertPrev = false;
  public boolean    isFirstDadan;

  public boolean    isTblSync = false;

  public int          maxBanbokCount;
  public boolean    isInsertLineAttrb = false;
  public boolean  isPBOverTlb2      = false;
  public boolean  isShowNodataDlg   = true;
  public String       noDataStr         = null;

  public byte         blankOption     = 0;
  public CPtrArray    body2PosList    = new CPtrArray( );
  public CPtrArray    body2ValList    = new CPtrArray( );
  public CPtrArray    sum2PosList     = new CPtrArray( );

  public boolean     isAddData       = false;
  public boolean     isAddDataBodyPagebreak;

  public RECT       bodyTableRect   = new RECT( );
  public boolean     isChangeObjBmp  = false;
  public boolean    isChangeObjBmpTbl   = false;
  public int         changeObjSwfTbl;

  public byte    onceMappingData    = 0;
  public RWArrayString   delCondList = new RWArrayString( );
  public int                       lastProcessPage    = 0;
  public int                       dyNextObj;
  public boolean     isExceptLastPN    = false;
  public POINT       icpDelta = new POINT( );

  public int         delelteVarInBroker = 0;
  public boolean     isDeleteSubPGObj        = false;
  public boolean     isDonotRemakeObject   = false;

  /**
   * moveObjXY_Count is the number of valid entries in moveObjXY_List; clearParameterValue walks
   * only that many.
   */
  public int              moveObjXY_Count   = 0;
  public MOVEOBJXY        moveObjXY_List[];

  public KObject         activeHyperlink = null;
  public int             startPrinting = 0;
  public int             allBodyObjOpt = 1;
  public int 		     allBodyPageArray[];
  public boolean         numericRus = false;
  public int             commonFlag = 0;
  public int             commonFlag2 = 0;
  public int             repeatReport = 0;
  public int             showModeFlag = -1;
  public int             reportModeFlag = 0;
  public int              subReportFlag  = 0;
  public boolean       isCancelReport   = false;
  public CMyHlinkBrowseContext myHlinkBC = new CMyHlinkBrowseContext( );
  public boolean          isRegistBC     = true;
  public String           reportParameter = null;
  public byte       delPageNoBody = 0;

  public byte       subAllPageHandle[];
  public int            subAllPageBottom = -500;
  public String         condSubAllPage;
  public boolean         isMergeCellRowIndex = false;
  public boolean         isMetaDataSave = false;
  public boolean    isForRVData = false;

  public byte    prnRemakeReportFlag = 0;
  /**
   * -1 means not set by a method call; clearParameterValue copies it into prnRemakeReportFlag only
   * when it is 0 or 1.
   */
  public byte    prnRemakeReportFlagByMethod = -1;
  public boolean isWaitComplete = false;
  public int            insBlankPageOpt = 0;
  public byte showAllData           = 0;
  public double              rdid            = 0;
  public byte              encOpt = 0;
  public byte              mainDetailFontSize  = -1;

  public CMapTable rdRepValMap = new CMapTable( );
  public Table    tmpTable;
  public RWMetaDataArray  metaDataList;

  public byte   cacheFileFlag = 0;
  public HashMap<String, String>    imageCacheFileMap = null;
  public byte showDlgFlag = 1;
  public boolean isShowStatusDlg = false;
  public byte dbConDlgShowFlag = 1;
  public byte showPageMsgInStatusDlgFlag = 1;
  public String   pageOrder = null;
  public boolean  isApplyPageChain = false;
  public String   postContentType = null;         
  /**
   * Copied into datasourceInfo.xmlReportOpt on every clearParameterValue in Global.OCX_VIEWER
   * mode, so a value set here survives the reset.
   */
  public byte     xmlReportOptByMethod = 0;
  public byte     hyperlinkAutoRf = 1;
  public boolean isIgnoreCertificate = false;
  public boolean  isExeAdjustPage = false;
  
  public RECT     subRptRect = new RECT( );
  public int              moveForSubRPT = 0;
  public boolean          isOnceMoreRpt = false;
  /**
   * rpParams is positional: $1 in query text maps to index 0, up to rpParamCount - 1. rpParamTypes
   * is an optional parallel array and may stay null.
   */
  public int             rpParamCount      = 0;
  public String           rpParams[];
  public String           rpParamTypes[];
  
  /**
   * Named variables; every lookup compares pVar case-insensitively and takes the first match.
   */
  public  int             rvParamCount;
  public  VARPARAM        rvParams[];
  
  public HashMap<String, FormFieldAttribute> formFieldAttrMap = null;
  public int      htmlImportOpt = 0;
  /**
   * When true, the next clearParameterValue keeps the parameter arrays and the options set from
   * them; that call then sets it back to false, so it protects a single clear.
   */
  public boolean  isParamOpen   = false;
  public boolean isReceivedReportDoneMsg = false;
  public boolean isReportDone           = true;
  public boolean isSubReportDone        = false;

  public String             uploadURL = null;
  public String             mrdFileName = null;
  public String             mrqFileName = null;

  /**
   * Prefix for the local file name of downloaded URLs; with the empty default the name is relative
   * to the working directory.
   */
  public String             oleTmpFilePath  = "";
  public boolean    isOpenFileError = false;

  public ArrayList<SwapDiskInfo> swapDiskInfoList = null;
  public short fixedRecPerPageFlag = 0;
  public byte    shortenFormatting = 0;
  public byte prnAdjustPage = 0;
  public byte    swapDiskFlag = 0;
  public int     swapDiskPage = 500;
  /**
   * Grown one entry at a time by setGlobalVar; clearOpenFileValue keeps the list when
   * isShareGlobalVar is set, after a reload caused by sorting, or while a drill-down page is
   * shown.
   */
  public GLOBALVAR         globalVarList[];
  public int               globalVarCount;
  public boolean       isShareGlobalVar;
  public int             autoAdjustPage = 1;
  public byte    doNotReport = 0;
  public byte    doNotReportEx = 0;
  public boolean isUseFirstConnectOffset = false;
  public int             nfirstyoffset = 0;
  public int dialogDispLevel;
  /**
   * Default message mask; clearParameterValue sets it to 0 under Global.isSSRD and back to 0x000f
   * otherwise.
   */
  public int             showMessageOpt = 0x000f;
  public int             refreshIntervalTime = 0;
  public String           noDataFile;

  public boolean isNeighborMergeFirst = false;
  public byte fileOpenCalledFlag = 0;
  public byte fontType60Flag = -1;
  public byte overlapOpt = 0;
  public int             pageNumInit = 0;
  public String           pageNumInitExceptionObj = null;
  public int             firstPageBottom = -1;
  public int             appendPageInitOption = 0;
  /**
   * isInitPageNumber reads only the first initPageNumArrayCount entries, so the array may be null
   * while the count is 0.
   */
  public int             initPageNumArrayCount = 0;
  public int             initPageNumArray[] = null;

  public RECT pageMargin = null;
  public String includeFilePath = null;
  public boolean    isTempSaveFname = false;
  public EName elementNameList[] = null;
  public int  elementNameListCount = 0;
  public String elementNameFile = null;

  public int            displayPrnSetupOpt = 0;
  public int            adjustCTColumFlag  = 0;
  public double         ratioCrossTabColumn= 0;
  public boolean   useMinTableHeight  = false;
  public byte startUseMinTablelHeightFlag = 0;
  public HTE_Text  currentObj;
  public CStringArray oldFontList = new CStringArray( );
  public CStringArray newFontList = new CStringArray( );

  public byte    skipDataMappingFlag = 0;
  public boolean isSpeedUpOnePageRpt = false;
  public boolean isPopupMenu         = true;
  public String          postData = null;
  public String          cssBlock;
  public String          pathHeader;
  public String          postCharset;
  public boolean   useRadialAxis       = false;
  public ArrayList<String>   radialAxisList = null;
  public boolean        isStartMakePage = false;
  public boolean        isRemainMemo        = false;
  public boolean  isShowMemoLine = true;
  public CPtrArray setSumInxList = new CPtrArray( );

  public InformDlg       dbConDlg;
  public InformDlg       statusDlg;

  public int             startPrevInsert = 0;
  public ArrayList<Integer> deleteSumCondPageList = new ArrayList<Integer>( );
  public RdBox           rdBox;

  public Color rgbPage         = Color.WHITE;
  public Color rgbPageLine     = Color.WHITE;
  public Color oldRgbPageLine  = Color.BLACK;

  public String          inqueryFName = "";
  public int             makeReportFlag = -1;
  public boolean         isSSRDStop = false;
  public ArrayList<SystemFontPathInfo> fontPathList = new ArrayList<SystemFontPathInfo>( );
  public String        pdfFontFilePath = null;
  public boolean       isShowToolbarPage = false;
  public boolean              isTableDraw = false;
  public byte         isFirstRowAdd = 0;
	public boolean 	setPageRow = false;

	public CStringArray       arryCDlist          = new CStringArray( );
  public CStringArray       arryCDClist          = new CStringArray( );
  public CStringArray       arryCDAutoDSlist     = new CStringArray( );
  public int                      ssrTimeout          = 60000;
	
	public boolean				isOmrMark           = false;
  public int             omrMarkSize;
  public int             commonParamFlag     = 0;
  public int             commonParamFlag2     = 0;
  public int                      appendTotalPage    = 0;
  public int                      wordBreakOpt       = 0;

  public String        serverLogPath = null;
  public double                      fileOpenTime = 0;
  public boolean  remakeReportFlag  = false;
  public int                       pageBreak = 1;
  public int                       sumUnknownVar = 0;
  public String                    alignStrOpt = " ";
  public byte                      strLengthOpt = 0;
  public boolean                   isUseSystemFont = false;
  public int                      downCpuRate  = 0;
  public boolean                   isOldArithOp = false;
  public boolean                   isSumDataMatchCase = false;
  public boolean                   useEUDCFont = false;
  public int                       copyMapCount = 0;
  public int                       copyMapOption = 0;

  public int                      copyMapRVCount      = 0;
  public RPCOPYMAPPARAM copyMapRVList[]    = null;

  public String                    guid = null;
  public String                    ciLocale = null;
	public List<FormSubmitInfo> formSubmitInfoList = null;
	public byte 					formMode = 0;
  public Map<String, Integer>  radioGroupMap = null;
  public HashMap<String, Integer> repeatTableMap = new HashMap<String, Integer>( ); // FormRepeatTable Group
  /**
   * setFormFieldValue never stores null keys or values, so a null from getFormFieldValue always
   * means the id is absent.
   */
  public HashMap<String, String> formFieldValueMap = new HashMap<String, String>( );
  public int                         imageResizeValue = 0;
  public int                         picellusOptionValue = -1;
	public String loadTextFileParam = null;
	public  XMLQueryAttr loadTextFileDOM = null;

  public boolean isNote = false;
  public boolean isEditNote = false;
  public boolean isShowNote = false;
	public boolean isPrintNote = false;
	public boolean isExportNote = false;
	public boolean isEmptyNote = true;
  public HashMap<Integer, String> noteDataMap = new HashMap<Integer, String>( );
  public CStringArray subReportFNameList = null;
  public boolean      pdfUseSvg = false;
	private Event_Ctrl eventCtrl = null;
	public boolean bPrintButtonEnabled = true;
	public boolean bXlsButtonEnabled = true;
	public boolean bWordButtonEnabled = true;
	public boolean bPptButtonEnabled = true;
	public boolean bHwpButtonEnabled = true;
	public boolean bPdfButtonEnabled = true;
	public int bMultiCellCopy = 0;
	/**
	 * Changed only together with currentMessage by changeMarkFlag: 1 with message 4 while marks
	 * exist, 0 with message 5 after they are cleared.
	 */
	public int			markedObjFlag = 0;
	public int			currentMessage = 5;
	public int          m_nAgentOpt = 0;
	public POINT drillDownLevel = null;
	public String hyperlinkKey;
	public String drillDownMrd;
	public String drillDownParam;
	public int drillDownType;
	public String drilldownInfo;
  public boolean      mmlSetNoDataDlginf = false;
  public SYSTEMTIME lpSystemTime = null;
  public int        originUserWidth = 0;
  public int        originUserHeight = 0;

  public boolean         useCxChart;
  public CStringArray arrayTextboxImageName = null;
  public CStringArray arrayTextboxImageValue = null;
  public CStringArray arrayTextboxValueName = null;
  public CStringArray arrayTextboxValueValue = null;
	public String 		   samsungFireParams = null;
  public KPageMap     showPageForDrillDown = null;
  public RWArrayString drillDownPage = new RWArrayString( );

  public PicellUsLib.LoadedPicellUsClass rsHandler = null;

  public byte arrowType = 0;
  public short arrowSize = 5;
	public int                         m_nChartParamFlag = 0;

  public byte subPageDataOpt = 0;

  public HashMap<Integer, LinkedList<Boolean>> treeGridInfo  = null;
  public boolean prevOpened = true;
  public int prevTable = -1;
  public boolean isGridPrintMode = false;
  public String browserCurrencyFormat = null;
  public String browserNumberFormat   = null;
  /**
   * getGridId returns the current value and then increments it, so ids start at 1 and never repeat
   * within this object.
   */
  public int gridId = 1;
  public boolean chartaxis = false;
  public double chartaxismin = 0, chartaxismax = 0;
  public int mainCurPage = 0;

  /**
   * Voice library state; clearVoInfo restores the defaults, and a voHandle of 0 means no native
   * object has been created.
   */
  public byte voType;
  public String voLibName;
  public byte voLanguage;
  public byte voNotiMsgYN;
  public byte voJointSealFlag;
  public VoiceyeLib.LoadedVoiceyeClass voLib;
  public long voHandle;

  public String         messageError = null;
  public int            connTimeout = -1;
  public int            readTimeout = -1;
  public String         browserlocale = null;
  public int            useTableOfContents = 0;

  public ArrayList<String>      arryChartName = null;
  public ArrayList<String>      arryBarWidth = null;
  public boolean                allowComboNullString = true;

  public HashMap<String, Transformer> mapCssTransformer = null;

  public byte useGanNen = 0;
  public boolean noReadOnlyMark = false;
  public boolean useBrlScript = false;

  public String htmlMemoLineAttr = null;

  /**
   * The memo slots start as nulls and GetEmptyMemoObjInx reads MObj from each one, so the array
   * must be filled (clearOpenFileValue passes it to Global.initArray) before AddMemoObject runs.
   * The dataset is built with a reference back to this object, and the voice fields get their
   * defaults.
   */
  public ReportInfo( )
  {
    memoObj = new KMemoObject[numMemoObj];
    kDataset = new Select_Object( this );
    clearVoInfo();
  }

  /**
   * Runs in two tiers: the block guarded by !isParamOpen clears the parameter arrays and
   * parameter-driven options, and everything after it is reset on every call. The settings groups
   * get isParamOpen and currentState so they can apply the same keep-or-clear rule to their own
   * fields.
   */
  public void clearParameterValue()
  {
    printInfo.clearParameterValue(isParamOpen);
    exportInfo.clearParameterValue(isParamOpen, currentState);
    datasourceInfo.clearParameterValue(isParamOpen, currentState);

    // Dropped whatever isParamOpen says; the next getCrossTabInfo builds a fresh one.
    crosstabInfo = null;
    
    if( !isParamOpen ) {
      if( rpParamCount > 0 ) {
        // Each slot is nulled before the arrays are dropped. rpParamTypes is checked for null
        // because it is optional.
        for( int i = 0; i < rpParamCount; i ++ ) {
          rpParams[i] = null;
          if( rpParamTypes != null && rpParamTypes[i] != null ) {
            rpParamTypes[i] = null;
          }
        }
        rpParams = null;
        rpParamTypes = null;
        rpParamCount = 0;
      }

      if( formFieldAttrMap != null ) {
        formFieldAttrMap.clear();
        formFieldAttrMap = null;
      }
      
      // Only the first rvParamCount entries are visited; each of them is dereferenced, so all of
      // them must be non-null objects.
      if( rvParamCount > 0 ) {
        for( int i = 0; i < rvParamCount; i ++ ) {
          rvParams[i].pVar = null;
          rvParams[i].pVal = null;
        }
        rvParams = null;
        rvParamCount = 0;
      }
      
      if( moveObjXY_Count > 0 ) {
        for( int i = 0; i < moveObjXY_Count; i ++ ) {
          moveObjXY_List[i].pVar = null;
        }
        moveObjXY_List = null;
        moveObjXY_Count = 0;
      }

      for( int i = 0; i < securityFieldLstSize; i ++ ) {
        securityFieldLst[i] = null;
      }
      securityFieldLst = null;
      securityFieldLstSize = 0;
      elementNameList = null;
      elementNameListCount = 0;
      elementNameFile = null;
      noDataFile = null;
      pageMargin = null;
      postData = null;
      postContentType = null;
      postCharset = null;
      isPopupMenu = true;
      
      refreshIntervalTime = 0;
      includeFilePath = null;
      securityLevel   = 0;

      doNotReport = 0;
      doNotReportEx = 0;
      // Under Global.isSSRD every message category is turned off (0); otherwise the default mask
      // 0x000f is restored.
      if( Global.isSSRD )
        showMessageOpt = 0;
      else
        showMessageOpt = 0x000f;
      // A currentState of 7 is kept across the clear; any other value goes back to 0.
      if( currentState != 7 )
        currentState = 0;
      mergeCellOption = 1;
    	swapDiskFlag = 0;
  	  swapDiskPage = 500;
      onceMappingData = 0;
  	
      insBlankPageOpt = 0;
      isResizeCell = false;
      hyperlinkAutoRf = 1;
      isExceptLastPN = false;

      isNeighborMergeFirst = false;
      isIgnoreCertificate = false;

      cacheFileFlag = 0;
      imageCacheFileMap = null;
      isTblSync = false;
      defaultFontIndex = -1;
      koreaFontIndex = -1;
      koreaFontName = null;
      uploadURL = null;
      rowColor = null;
      pageOrder = null;

      noDataStr = null;
    }

    // Everything from here on is reset whether or not parameters were kept.
    onePageReportFlag = 0;
    onePageReportFlagEx = 0;
    prnRemakeReportFlag = 0;
    displayNoDataMsg = 1;
    htmlImportOpt = 0;

    isTempSaveFname = false;

    pageNumInit = 0;
    firstPageBottom = -1;

    allBodyObjOpt = 1;
    // Cleared here so that the keep-parameters behavior applies to one call only.
    isParamOpen = false;
    reportModeFlag = 0;

    useRadialAxis = false;

    shortenFormatting = 0;

    numericRus = false;
    firstPageBottom = -1;
    isOmrMark = false;
    omrMarkSize = 10;

    commonParamFlag = 0;
    commonParamFlag2 = 0;
    wordBreakOpt = 0;
    serverLogPath = null;
    fileOpenTime = 0;

    fontType60Flag = -1;
    isPBOverTlb2 = false;
    repeatReport = 0;
    blankOption = 0;
    pageNumInitExceptionObj = null;
    overlapOpt = 0;
		setPageRow = false;
    arryCDlist.RemoveAll();
    arryCDClist.RemoveAll();
    arryCDAutoDSlist.RemoveAll();
    oldFontList.RemoveAll();
    newFontList.RemoveAll();

    // Keeps only bit 0 of commonFlag2: 0x0005 becomes 0x0001, and 0x0004 becomes 0.
    if ( (commonFlag2 & 1) > 0 )
      commonFlag2 = 0x00000001;
    else
      commonFlag2 = 0;
    blankOption = 0;

    // New instances replace the lists emptied above, so any code still holding the old references
    // sees an empty list that is no longer the one this object uses.
    arryCDClist = new CStringArray( );
    arryCDAutoDSlist = new CStringArray( );

    pageBreak = 1;
    sumUnknownVar = 0;
    alignStrOpt = " ";
    strLengthOpt = 0;
    isUseSystemFont = false;
    isOldArithOp = false;
    downCpuRate  = 0;
    isSumDataMatchCase = false;
    useEUDCFont = false;
    copyMapCount = 0;
    copyMapOption = 0;
    copyMapRVCount = 0;
    // The array slots are nulled before the array is dropped; copyMapRVCount was already set to 0
    // just above.
    if( copyMapRVList != null ) {
      for( int i = 0; i < copyMapRVList.length; i ++ )
      	copyMapRVList[i] = null;
      copyMapRVList = null;
    }
    ciLocale = null;
    isNote = false;
    isEditNote = false;
    isShowNote = false;
    isExportNote = false;
    isPrintNote = false;
    noteDataMap.clear( );

    originUserWidth = 0;
    originUserHeight = 0;

    imageResizeValue = 0;

    if ( Global.OCX_VIEWER )
    {
      // Only 0 or 1 from the method override is applied; with the unset value -1 the flag stays at
      // the 0 set earlier in this call.
      if ( prnRemakeReportFlagByMethod >= 0 && prnRemakeReportFlagByMethod <= 1 )
        prnRemakeReportFlag = prnRemakeReportFlagByMethod;

      // 0 means the report is not being appended, so the total-page count, file-open flag,
      // page-number restart list and image index map all start over.
      if ( appendReportOpt == 0 )
      {
        appendTotalPage = 0;
        fileOpenCalledFlag = 0;
        appendPageInitOption = 0;
        initPageNumArrayCount = 0;
        initPageNumArray = null;
        if( exportInfo.imgIndexingMap != null ) {
    	    exportInfo.imgIndexingMap.clear();
    	    exportInfo.imgIndexingMap = null;
        }

        if( subReportFNameList != null )
      	  subReportFNameList.RemoveAll();
      }
      datasourceInfo.xmlReportOpt = xmlReportOptByMethod;
    }

    arrayTextboxImageName = null;
    arrayTextboxImageValue = null;
    arrayTextboxValueName = null;
    arrayTextboxValueValue = null;
    samsungFireParams = null;
    loadTextFileParam = null;
    loadTextFileDOM = null;
    arrowType = 0;
    arrowSize = 5;
    m_nChartParamFlag = 0;
    subPageDataOpt = 0;
    
    chartaxis = false;
    chartaxismin = 0.0;
    chartaxismax = 0.0;
    
    // Restores the voice-library fields to their defaults and drops the library reference.
    clearVoInfo();

    messageError = null;
    connTimeout = -1;
    readTimeout = -1;
    browserlocale = null;

    radialAxisList = null;
    allowComboNullString = true;
    useGanNen = 0;
    noReadOnlyMark = false;
    htmlMemoLineAttr = null;
  }

  /**
   * Resets the state of one report-file open: the dataset gets a new object, page and paging flags
   * go back to their start values, the memo pool is refilled, and the report-done flags are set to
   * false. Global variables and sub-report placement are kept in the cases described below.
   */
  public void clearOpenFileValue()
  {
    datasourceInfo.clearOpenFileValue();
    exportInfo.clearOpenFileValue();
    // A new dataset for each open, so nothing from the previous file's query carries over.
    kDataset = new Select_Object( this );
    if ( Global.OCX_VIEWER )
      startPrinting = 0;

    isCancelReport = false;
    crossTabObj  = null;
    isFirstMessage= true;

    tmpReportDone  = false;

    isPageFull = false;
    isPageFullEx = false;
    isSumFieldLineInsert    = false;
    dispSumAndPageBreak     = 0;
    pageBreakFlag         = 0;
    isPageBreak         = false;

    isEmptyCell  = false;
    insertPrevCnt = 0;

    isInsertPrev = false;
    addDataBodyPage = -1;

    isMergeCellRowIndex = false;
    isMetaDataSave = false;
    isDonotRemakeObject = false;

    // Cell ids restart at 1 for each opened file.
    uniqueCellID     = 0x1;
    pageNoReset  = 0;
    delelteVarInBroker = 0;
    isForRVData = false;
    curMemoObj = 0;
    // curMemoObj and the slot contents are reset together so that the pool appears empty to
    // GetEmptyMemoObjInx.
    Global.initArray( memoObj );
    isFirstDadan = true;
    isEndBeforeProcess = false;
    nextPageBreak = false;

    deletedFlag  = 0;
    skipGroupBreak   = -1;
    showAllData           = 0;    
    startPrevInsert = 0;

    // Keeps only bit 0x00010000 of commonFlag, and only when exportInfo.typeMml is non-zero; for
    // example 0x00010040 with typeMml 1 becomes 0x00010000, and with typeMml 0 it becomes 0.
    if( exportInfo.typeMml != 0 && (commonFlag & 0x00010000) > 0 )
    	commonFlag = 0x00010000;
    else
    	commonFlag = 0;
    	
    noDataDisplaySumIndex = -1;
    delPageNoBody = 0;

    subAllPageHandle = null;
    condSubAllPage = "";
    subAllPageBottom = -500;
    rdRepValMap.RemoveAll();

    delCondList.Reset();
    isFirstRowAdd = 0;
    repeatTableMap.clear();

    tmpTable = null;
    metaDataList = null;

    // A subReportFlag of 0 means this is a top-level open. rdid and encOpt are reset only then,
    // and the sub-report rectangle only when Global.OCX_VIEWER is also off.
    if ( subReportFlag == 0 )
    {
      rdid = 0;
      encOpt = 0;
      if ( !Global.OCX_VIEWER )
      {
        subRptRect = new RECT(0, 0, 0, 0);
        moveForSubRPT = 0;
      }
    }
    displayPage  = 0;

    isReportDone = false;
    isReceivedReportDoneMsg = false;
    isSubReportDone = false;
    activeHyperlink = null;

    // Global variables survive a reload caused by sorting, a drill-down page display, and the
    // isShareGlobalVar mode; in every other case a non-empty list is dropped.
    if ( !datasourceInfo.isReloadAfterSort && showPageForDrillDown == null )
    {
      if( !isShareGlobalVar && globalVarCount > 0 ) {
      	globalVarList = null;
      	globalVarCount = 0;
      }
    }

    useDeleteByCondition = false;
    // Ends false after each open even though the field starts out true.
    useAllBodyObj = false;

	allBodyPageArray = null;		

	ratioCrossTabColumn = 0;
    useBrlScript = false;
  }

  public void setRdBox( RdBox rdBox )
  {
    this.rdBox = rdBox;
  }
  
  /**
   * Checks containsKey before get; since null values are never stored, this gives the same result
   * as get alone: null for an unknown id.
   */
  public String getFormFieldValue( String id )
  {
    if( formFieldValueMap.containsKey(id) ) {
      return formFieldValueMap.get(id);
    }
    return null;
  }
  
  /**
   * A null id or null value is ignored silently, so an existing entry cannot be removed through
   * this method.
   */
  public void setFormFieldValue( String id, String value )
  {
    if( id != null && value != null ) {
      formFieldValueMap.put(id, value);
    }
  }

  /**
   * page no가 초기화 대상 페이지인지 여부
   */
  public boolean isInitPageNumber( int page )
  {
    // Linear scan of the first initPageNumArrayCount entries; with a count of 0 the array is never
    // touched and the answer is false.
    for( int i = 0; i < initPageNumArrayCount; i ++ ) {
      if( page == initPageNumArray[i] )
        return true;
    }

    return false;
  }

	/**
	 * Looks up the name case-insensitively and stores a new SQL2C built from Value, so later
	 * changes to the caller's object do not reach the stored value. An unknown name grows the
	 * array by exactly one slot and appends a new entry.
	 */
	public void setGlobalVar( String pName, SQL2C Value )
	{
		int i;
		GLOBALVAR pTmp[];
		
		for( i = 0; i < globalVarCount; i ++ ) {
			if( globalVarList[i].pName.equalsIgnoreCase(pName) ) {
				globalVarList[i].pVal = new SQL2C( Value );
				break;
			}
		}
		
		// i equals globalVarCount only when the loop finished without finding the name.
		if( i == globalVarCount ) {
      pTmp = globalVarList;
      globalVarList = new GLOBALVAR[globalVarCount + 1];
      if( globalVarCount != 0 )
        System.arraycopy(pTmp,  0, globalVarList, 0, globalVarCount);
      else
        globalVarList[0] = new GLOBALVAR( );
      globalVarCount ++;
			
			globalVarList[i] = new GLOBALVAR( );
			globalVarList[i].pName = pName;
			globalVarList[i].pVal = new SQL2C( Value );
		}
	}
	
	/**
	 * A hit returns the stored SQL2C object itself. A miss returns a new SQL2C made from an empty
	 * string, so callers get no null and cannot tell a miss from a stored empty value.
	 */
	public SQL2C getGlobalVar( String pName )
	{
		for( int i = 0; i < globalVarCount; i ++ ) {
			if( globalVarList[i].pName.equalsIgnoreCase(pName) ) {
				return globalVarList[i].pVal;
			}
		}
		
		return new SQL2C( "" );
	}
  
  //===================================================
  //  증분리포팅의 가변인자값을 읽어오는 함수
  //===================================================
	public String getRVParamValue( String pRVName )
	{
		// Returns the first case-insensitive match or null. Unlike getParam, it does not skip
		// entries whose pVar is null.
		for( int i = 0; i < rvParamCount; i ++ ) {
			if( rvParams[i].pVar.equalsIgnoreCase(pRVName) ) {
				return rvParams[i].pVal;
			}
		}
		return null;
	}

	/**
	 * Builds the command-line form of the current parameters. Example: rpParams {"10","x"} and one
	 * rv pair A=1 give "/rp [10] [x] /rv A[1]". The /rv part has a leading space only when an /rp
	 * part comes before it, and with no parameters the result is empty.
	 */
	public String getParameterString( )
	{
		StringBuilder   builder = new StringBuilder( );
		
		if( rpParamCount > 0 ) {
			builder.append("/rp");
			for( int i = 0; i < rpParamCount; i ++ ) {
				builder.append(" ["); builder.append(rpParams[i]); builder.append("]");
			}
		}
		
		if( rvParamCount > 0 ) {
			if( rpParamCount > 0 )
				builder.append(" /rv");
			else
				builder.append("/rv");
			for( int i = 0; i < rvParamCount; i ++ ) {
				builder.append(" "); builder.append(rvParams[i].pVar);
				builder.append("["); builder.append(rvParams[i].pVal); builder.append("]");
			}
		}
		
		return builder.toString( );
	}

  /**
   * Get Parameter Value
   */
  public boolean getParamValue(String source, STR dest, boolean bPrepareST)
  {
  	// Replaces each $n in source with rpParams[n-1] and writes the result to dest.s, returning
  	// true when a parameter could not be placed. Example: "id = $2" with rpParams {"a","b"} gives
  	// "id = b". A null or empty source leaves dest.s as the empty initial text.
  	int p, k;
  	int check;
  	String q, tmpStr = "";
  	StringBuilder tmpStr2 = new StringBuilder();
  	String tmpField;
  	char ch;
  	boolean leakParam = false; // 파라미터를 처리하지 못했을 경우 true가 됨
  	
  	if (source != null && source.length() > 0) {
  		// With prepared statements in use, the text is first adjusted by Global.adjustParamString
  		// before any $ is looked for.
  		if (bPrepareST && datasourceInfo.preparedStatementFlag > 0)
  			tmpStr = Global.adjustParamString(source);
  		else
  			tmpStr = source;
  		q = tmpStr;
  		check = 0;
  		
  		while (true) {
  	    // q always holds the part not yet scanned; each pass copies the text before the next $
  	    // into tmpStr2 and cuts q after the token.
  	    p = q.indexOf("$");
  	    boolean bInColon = false; // 컬럼형 변수 :($10)
  	    if (p > -1) {
    	    // A $ directly after ":(" is the column form :($n). For prepared statements it is
    	    // copied through unchanged, up to and including the $, and the scan continues after
    	    // it, so the binding step sees the token.
    	    if (p >= 2 && q.charAt(p-2) == ':' && q.charAt(p-1) == '(') {
    	    	if (bPrepareST) {
    	    		tmpStr2.append(q.substring(0, p + 1));
    	    		q = q.substring(p+1); // $ 이후 포인터에서 다시 검색
    	    		continue;
    	    	} else
    	    		bInColon = true;
    	    }
      	  // Marks that at least one $ was seen, which is what makes the unscanned tail get
      	  // appended at the end.
      	  check = 1;
      	  // In column form the two characters ":(" before the $ are left out of the copy, and the
      	  // closing ')' is skipped further down.
      	  if (bInColon)
      	  	tmpStr2.append(q.substring(0, p - 2));
      	  else
      	  	tmpStr2.append(q.substring(0, p));
      		p++;
      		tmpField = "";
      		while (p < q.length() && Character.isDigit(ch = q.charAt(p))) {
      			tmpField += ch;
      			p++;
      		}
      		if (bInColon) {
      			// Column form without a closing ')': the ":(" is written back before the value.
      			// Example: "a:($1 b" with rpParams {"X"} becomes "a:(X b".
      			if (p >= q.length() || q.charAt(p) != ')') {
      				tmpStr2.append(":(");
      				bInColon = false;
      			} else
      				p++; // :($10) 에서 ')'뒤 인덱스까지 이동
      		}
      		q = q.substring(p);
      		// A $ followed by no digits stays a literal $. $0 adds nothing, so the token vanishes
      		// from the text.
      		if (tmpField.length() > 0) {
      			k = Integer.parseInt(tmpField);
      			if (k > 0) {
      				k--;
      				if (k < rpParamCount) {
      					// SQL Injection 방지
        	    	if (datasourceInfo.isOkVerifySql(rpParams[k]))
        	    		tmpStr2.append(rpParams[k]);
        	    	else {
        	    		leakParam = true;
        	    		break;
        	    	}
      				} else {
      					// A number beyond rpParamCount shows a message and stops the scan. The
      					// text built so far, plus the unscanned rest, still becomes the result.
      					leakParam = true;
      					CxLogger.getInstance().MessageBoxRD(Global.loadString(20045), Global.msgTitle, 2, null);
      					break;
      				}
      			}
      		} else
      			tmpStr2.append("$");
      	} else {
      		break;
      	}
  		}
  		
  		// The unscanned tail is added back only if some $ was processed; otherwise tmpStr is
  		// already the whole input.
  		if (check > 0) {
  			tmpStr2.append(q);
  			tmpStr = tmpStr2.toString();
  		}
  	}
  	dest.s = tmpStr;
  	return leakParam;
  }
	
  public PageMakerThread getPageMakerThread()
  {
    return pageMakerThread;
  }

  public Event_Ctrl getEventCtrl() {
    return eventCtrl;
  }

  public void setEventCtrl(Event_Ctrl eventCtrl) {
    this.eventCtrl = eventCtrl;
  }
    
  /**
   * A no-op while no Event_Ctrl has been set.
   */
  public void fireEvent(String eventName, Object[] eventParamInfo) {
      if (eventCtrl != null)
          eventCtrl.FireEvent(eventName, eventParamInfo);
  }
  
  /**
   * Server mode (Global.isSSRD) allows every export. Global.OCX_VIEWER mode asks the applied
   * license and refuses everything when no license type is set. Any other mode allows everything.
   */
  public boolean  CanYouExport( int exporttype )
  {
    if ( Global.isSSRD ) return true;
    if ( Global.OCX_VIEWER ) 
    {
      if( applyLicenseExportType == null )
        return false;
    	return applyLicenseExportType.CanYouExport( exporttype );
    }
    
    return true;
  }

  /**
   * Hides the dialog and clears both this field and loggerInfo's copy, so neither keeps a
   * reference to the closed dialog.
   */
  public void closeInformDlg( )
  {
  	if( dbConDlg != null ) {
  		dbConDlg.setVisible( false );
  		
  		loggerInfo.dbConDlg = dbConDlg = null;
  	}
  }

  /**
   * Returns the panel's current size as a rectangle anchored at 0,0; rdPanel must be set first.
   */
  public RECT getClientRect( )
  {
    RECT rect = new RECT( );
    Dimension d = rdPanel.getSize();

    rect.top = 0;
    rect.left = 0;
    rect.bottom = d.height;
    rect.right = d.width;
    return rect;
  }

  /**
   * noOnePageRpt clears all three flags. When the PDF print dialog is in use, one-page mode and
   * print remake are also not kept together: both are zeroed only when both are set, and
   * onePageReportFlagEx is not touched.
   */
  public void setOnePageReportFlags( boolean noOnePageRpt )
  {
    if( noOnePageRpt ) {
      onePageReportFlag   = 0;
      prnRemakeReportFlag = 0;
      onePageReportFlagEx = 0;
    }
    
    if ( exportInfo.bPdfPrintDialog ) {
      if( onePageReportFlag > 0 && prnRemakeReportFlag > 0 ) {
        onePageReportFlag = 0;
        prnRemakeReportFlag = 0;
      }
    }
  }

  /**
   * Lazy creation; the instance lasts until the next clearParameterValue.
   */
  public CrossTabInfo getCrossTabInfo( )
  {
    if ( crosstabInfo == null )
      crosstabInfo = new CrossTabInfo( );

    return crosstabInfo;
  }

  public boolean existCrossTabInfo( )
  {
    return crosstabInfo != null;
  }

  public ScriptExecutor getScriptExecutor( )
  {
    if ( scriptExecutor == null )
      scriptExecutor = new ScriptExecutor( );

    return scriptExecutor;
  }

  /**
   * Changes state only on a transition. The first mark (markNum > 0 while markedObjFlag is not 1)
   * switches to message 4 and saves attributes through documentInfo.CKGlobal. Clearing (markNum 0
   * while flagged) switches back to message 5. A repeat call in the same state does nothing.
   */
  public void changeMarkFlag( int markNum )
  {
    if( markedObjFlag == 1 && markNum == 0 ) {
	    currentMessage = 5;
      markedObjFlag = 0;      
    }else
    if( markedObjFlag != 1 && markNum > 0 ) {
	    currentMessage = 4;
      markedObjFlag = 1;
      
      this.documentInfo.CKGlobal._SaveAttribute();
    }
  }
  
  // szRtnFileName should have full path.
  public boolean _GetLocalFile(String szSrc, STR szRtnFileName) throws Exception
  {
    // Returns true with szRtnFileName holding a path that exists on local disk, or false after a
    // message box. URLs are downloaded first; local relative paths are resolved against the
    // current report's directory.
    int        ret;
    STR DstFileName = new STR( );
    KInternet  myInternet = new KInternet( this );

      // The fetch needs a real file on disk, so memory-file mode is switched off for this call and
      // the previous setting restored afterwards.
      if( Global.OCX_VIEWER ) {
      	boolean bUseMemoryFile = useMemoryFile;
      	
      	useMemoryFile = false;
        ret = _GetHyperLinkFile( szSrc, DstFileName, myInternet, true );
        useMemoryFile = bUseMemoryFile;
      }else
      	ret = _GetHyperLinkFile( szSrc, DstFileName, myInternet, true );
      
      if (ret > 0)
        szRtnFileName.s = DstFileName.s;
      else if (ret == 0 )
      {
        CxLogger.getInstance( ).MessageBoxRD( String.format( Global.loadString( 20636 ), szSrc ), Global.msgTitle, 2, null );
        return false;
      }
      else
      {
        // calling for xml reader
        if ( ret == -1 && datasourceInfo.serverXMLCParam != null ) return false;

        STR lpDrive    = new STR( );
        STR lpDir      = new STR( );
        // A source without a drive part is joined to the directory of the current hyperlink
        // context's MRD, or to documentInfo.FileName when no context name exists.
        Global._tsplitpath( szSrc, lpDrive, null, null, null );
        if (lpDrive.s.length() <= 0)        // no drive in path
        {
          CBrowseContextObject _contextinfo = myHlinkBC.cur( );
          if (_contextinfo == null || _contextinfo.m_szMRDName == null || _contextinfo.m_szMRDName.length() == 0 )
            Global._tsplitpath( documentInfo.FileName, lpDrive, lpDir, null, null );
          else
            Global._tsplitpath( _contextinfo.m_szMRDName, lpDrive, lpDir, null, null );
          
          szRtnFileName.s = lpDir.s + szSrc;
          if( lpDrive.s != "/" )
          	szRtnFileName.s = lpDrive.s + szRtnFileName.s;
        }
        else
          szRtnFileName.s = szSrc;
      }

      // Final check for all three outcomes: even a successful download is rejected if the file is
      // not present on disk.
      File f = new File(szRtnFileName.s);
      if( f.exists() == false ) {
        CxLogger.getInstance( ).MessageBoxRD( String.format( Global.loadString( 20636 ), szSrc ), Global.msgTitle, 2, null );
        return false;
      }

    return true;
  }

  /**
   * Same as the five-argument form with a download filter of 0.
   */
  public int _GetHyperLinkFile(String SrcFileName, STR DestFileName, KInternet myInternet, boolean bGetFile) throws Exception
  {
  	return _GetHyperLinkFile(SrcFileName, DestFileName, myInternet, bGetFile, 0);
  }
  
  public int _GetHyperLinkFile(String SrcFileName, STR DestFileName, KInternet myInternet, boolean bGetFile, int nDownloadFilter) throws Exception
  {
    int    ret = 1;
    File   DestFile;
    short  paircount  = 0;
    boolean   tmpret;
    
    STR tmpSrcFile = new STR(SrcFileName);

    if( Global.IsRelativePath(SrcFileName) ) {
      if( outHouse.getRdControl() != null && mrdFileName != null ) {
        tmpSrcFile.s = mrdFileName;
        int idx = tmpSrcFile.s.lastIndexOf("/");
        if( idx == -1 ) {
          idx = tmpSrcFile.s.lastIndexOf("\\");
        }
        if (idx != -1)
        {
          tmpSrcFile.s = tmpSrcFile.s.substring(0, idx + 1);
          tmpSrcFile.s = tmpSrcFile.s + SrcFileName;
        }
      }else
        tmpSrcFile.s = outHouse.getDocBase() + SrcFileName;
    }
    
    // ".." segments are resolved only for http and https text.
    if(tmpSrcFile.s.startsWith("http://") || tmpSrcFile.s.startsWith("https://")) {
      tmpSrcFile.s = Global.removeDotDot( tmpSrcFile.s );
    }
    
    DestFileName.s = tmpSrcFile.s;

    if (bGetFile)
    {
      String lowerStr = tmpSrcFile.s;
      lowerStr = lowerStr.toLowerCase( ).trim();
      
      if (!lowerStr.startsWith("http://") && !lowerStr.startsWith("https://") )
        ret = -1; // file exist in SwingClient or File Protocol
      else
      {
      	String pTmp, url = DestFileName.s;

	      // 쿼리 문자열을 제외한 파일명으로 저장 경로를 만듦
	      int index = url.indexOf("?");
	      if (index != -1) {
	    		pTmp = url.substring(0, index);
	      }
	      else {
	    	  	pTmp = url;
	      }
	    
        DestFileName.s = oleTmpFilePath + Global.getFileNameFromFullPath(pTmp);

        if (datasourceInfo.serverXMLCParam != null)
        {
        	// The parameter and each server variable pair (6 bytes besides its name and value) in
        	// UTF-8 bytes, and 256 for the header and the fixed pairs.
        	INT totalsize   = new INT( datasourceInfo.serverXMLCParam.getBytes(Global.getCharset("UTF-8")).length );
        	for( int n = 0; n < datasourceInfo.svrKeyCount; n ++ )
        		totalsize.i += 6 + (datasourceInfo.svrVarList[n].pVar + datasourceInfo.svrVarList[n].pVal).getBytes(Global.getCharset("UTF-8")).length;
        	// 256 extra bytes on top of the estimate cover the header and the fixed pairs added
        	// below.
        	byte[] pPostData = new byte[(totalsize.i + 256)];
        	int i;
      	
        	// From here on totalsize is the write position that each MakeBodyBuffer call moves
        	// forward; it starts at 8, and after the last pair it is the byte length given to
        	// GetFile.
        	totalsize.i = 8;
        	// m_nAgentOpt selects both the header code passed to MakeHeaderBuffer and the name
        	// under which the parameter is sent: "inputtr" for 0, "commonparam" otherwise.
        	if( m_nAgentOpt == 0 )
        		myInternet.MakeHeaderBuffer( pPostData, 340, datasourceInfo.serverCodePage );
        	else
        		myInternet.MakeHeaderBuffer( pPostData, 330, datasourceInfo.serverCodePage );
        	myInternet.MakeBodyBuffer(pPostData, totalsize, "pwkey", "PWKEY_PLACEHOLDER", (byte)0);
        	// paircount counts every pair written, and SetPairCount records it once all pairs are
        	// in the buffer.
        	paircount++;
        	myInternet.MakeBodyBuffer(pPostData, totalsize, "User-Agent", "ReportDesigner", (byte)0);
        	paircount++;
        	if( m_nAgentOpt == 0 ) {
        		myInternet.MakeBodyBuffer(pPostData, totalsize, "inputtr", datasourceInfo.serverXMLCParam, (byte)0);
        		paircount++;
        	} else {
        		myInternet.MakeBodyBuffer(pPostData, totalsize, "commonparam", datasourceInfo.serverXMLCParam, (byte)0);
        		paircount++;
        	}

        	if( datasourceInfo.svrKeyCount > 0 ) {
        		for( i = 0; i < datasourceInfo.svrKeyCount; i ++ ) {
        			myInternet.MakeBodyBuffer(pPostData, totalsize, datasourceInfo.svrVarList[i].pVar, datasourceInfo.svrVarList[i].pVal, (byte)0);
        			paircount++;
        		}
        	}
        	myInternet.SetPairCount(pPostData, paircount);

        	tmpret = myInternet.GetFile(tmpSrcFile.s, null, "Report Viewer[27]", pPostData, totalsize.i, null, null);

        	if (tmpret) ret = 1;
        	else ret = -1;

			// A response counts as data only when its first byte is '1' and a '<' appears later.
			// The text from the first '<' on, trimmed, is then written as UTF-8 to DestFileName.
			// Each other case shows a message and returns -1.
			if( tmpret ) {
				if( myInternet.m_lpData != null && myInternet.m_datasize > 0 ) {
					if( myInternet.m_lpData[0] == '1' ) {
						// ISO-8859-1 maps each byte to exactly one character, so string positions
						// match byte positions in the response.
						String tmpdata = new String(myInternet.m_lpData, Global.getCharset("ISO-8859-1"));
						int tmpindex = tmpdata.indexOf("<");
						if( tmpindex > 0 ) {
							// Data Success Case
							tmpdata = tmpdata.substring(tmpindex).trim();
							DestFile = new File(DestFileName.s);
							DestFile.createNewFile();
							BufferedWriter output = new BufferedWriter( new OutputStreamWriter( new FileOutputStream(DestFile.getPath()), Global.getCharset("UTF-8")) );
							try {
								output.write(tmpdata);
								output.flush();
							} finally {
								output.close();
							}
						} else {
							// ERROR CASE
							CxLogger.getInstance( ).MessageBoxRD(String.format(Global.loadString(60003), "Data is not XML format."), Global.msgTitle, 2, null);
							ret = -1;
						}
					} else {
						// ERROR CASE
						CxLogger.getInstance( ).MessageBoxRD(String.format(Global.loadString(60003), new String(myInternet.m_lpData, Global.getCharset("ISO-8859-1"))), Global.msgTitle, 2, null);
						ret = -1;
					}
				} else {
					// ERROR CASE
					CxLogger.getInstance( ).MessageBoxRD(String.format(Global.loadString(60003), "Data is empty."), Global.msgTitle, 2, null);
					ret = -1;
				}
			}
        	// The parameter is used up by this one request whether it succeeded or not.
        	datasourceInfo.serverXMLCParam = null;
        }else
        {
          // In memory-file mode no destination path is given, so GetFile gets null instead of
          // DestFileName.
          if( Global.OCX_VIEWER && useMemoryFile ) {
             tmpret = myInternet.GetFile(tmpSrcFile.s, null, "Report Designer[8]", null, 0, null, null );
          }else {
             tmpret = myInternet.GetFile(tmpSrcFile.s, DestFileName.s, "Report Designer[8]", null, 0, null, null );
          }
          
          if( tmpret ) ret = 1;
          else ret = -1; // file exist in SwingClient or File Protocol
        }
      }
    }

    return ret;
  }

  // 폼 필드 값을 extraPdfXMLData의 XML 요소로 추가
  public void MakeEPdfXMLData( String pFormFieldName, String pFormFieldValue, int nPageNum )
  {
    // Adds one form field to the XML kept in exportInfo.extraPdfXMLData. A dotted name gives the
    // path: the first segment is the root, the middle segments are nested elements inside the page
    // element numbered nPageNum + 1, and the last segment holds the escaped value. Example:
    // "form.sec.f1" with value "a<b", page 0 and _NumPage 3 gives root form, the total-page
    // element 3, a page element with number 1, and inside it <sec><f1>a&lt;b</f1></sec>. A name
    // without dots makes a document that is only <name>value</name>.
    StringBuilder   strEPdfXMLData = new StringBuilder();
    int             nIdx, nEndIdx, nOffset;
    int             i;
    String p, tmpStr;
    
    if( exportInfo.extraPdfXMLData == null ) {
      i = pFormFieldName.indexOf('.');
      if( i > -1 ) {
        p = pFormFieldName.substring(0, i);
    
        strEPdfXMLData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<"); strEPdfXMLData.append(p);
        strEPdfXMLData.append(">\r\n<전체페이지>"); strEPdfXMLData.append(documentInfo._NumPage);
        strEPdfXMLData.append("</전체페이지>\r\n<페이지>\r\n<페이지번호>");
        strEPdfXMLData.append(nPageNum + 1);
        strEPdfXMLData.append("</페이지번호>\r\n</페이지>\r\n</");
        strEPdfXMLData.append(p); strEPdfXMLData.append(">"); 
    
        // Middle segments are inserted just before the page element's closing tag. nIdx then moves
        // to the new segment's closing tag, so each later segment is nested inside the one before.
        nIdx = strEPdfXMLData.indexOf("</페이지>");
        nOffset = i + 1;
        i = pFormFieldName.indexOf('.', nOffset);
        while( i > -1 ) {
          p = pFormFieldName.substring(nOffset, i);
          tmpStr = "<" + p + ">\r\n</" + p + ">\r\n"; strEPdfXMLData.insert(nIdx, tmpStr);
          tmpStr = "</" + p + ">"; nIdx = strEPdfXMLData.indexOf(tmpStr, nIdx);
          nOffset = i + 1;
          i = pFormFieldName.indexOf('.', nOffset);
        }
  
        if( nOffset < pFormFieldName.length() ) {
          p = pFormFieldName.substring(nOffset);
          tmpStr = "<" + p + ">" + escapeXmlText(pFormFieldValue) + "</" + p + ">\r\n"; strEPdfXMLData.insert(nIdx, tmpStr);
        }
      }else {
        strEPdfXMLData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<");
        strEPdfXMLData.append(pFormFieldName); strEPdfXMLData.append(">");
        strEPdfXMLData.append(escapeXmlText(pFormFieldValue));
        strEPdfXMLData.append("</"); strEPdfXMLData.append(pFormFieldName);
        strEPdfXMLData.append(">");
      }
    }else {
      // The existing document is taken over and the field cleared; it is always stored back at the
      // end, whether it was changed or not.
      strEPdfXMLData = exportInfo.extraPdfXMLData;
      exportInfo.extraPdfXMLData = null;
      
      i = pFormFieldName.indexOf('.');
      if( i > -1 ) {
        p = pFormFieldName.substring(0, i);
    
        tmpStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<" + p + ">";
        nIdx = strEPdfXMLData.indexOf(tmpStr);
        // The root must appear right after the XML declaration at position 0; any other root goes
        // to the mismatch message below.
        if( nIdx == 0 ) { // 첫머리의 루트 요소가 같은지 비교
          // The page is found by the text of its page-number element; nEndIdx is the closing tag
          // of that page element.
          tmpStr = "<페이지번호>" + (nPageNum + 1) + "</페이지번호>"; nIdx = strEPdfXMLData.indexOf(tmpStr);
          if( nIdx > -1 ) {
            nEndIdx = strEPdfXMLData.indexOf("</페이지>", nIdx);
            nOffset = i + 1;
    
            i = pFormFieldName.indexOf('.', nOffset);
            while( i > -1 ) {
              p = pFormFieldName.substring(nOffset, i);
              // An existing segment is reused: nIdx moves past its opening tag and nEndIdx to its
              // closing tag. A missing one is inserted before the current nEndIdx, which nests it
              // in the element reached so far.
              tmpStr = "<" + p + ">"; nIdx = strEPdfXMLData.indexOf(tmpStr, nIdx);
              if( nIdx > -1 ) {
                nIdx += tmpStr.length( );
                tmpStr = "</" + p + ">"; nEndIdx = strEPdfXMLData.indexOf(tmpStr, nIdx);
              }else {
                tmpStr = "<" + p + ">\r\n</" + p + ">\r\n"; strEPdfXMLData.insert(nEndIdx, tmpStr);
                nIdx = nEndIdx;
                tmpStr = "</" + p + ">"; nEndIdx = strEPdfXMLData.indexOf(tmpStr, nIdx);
              }            
              nOffset = i + 1;
              i = pFormFieldName.indexOf('.', nOffset);
            }
      
            if( nOffset < pFormFieldName.length() ) {
              p = pFormFieldName.substring(nOffset);
              // An existing leaf keeps its old value; only a missing leaf is inserted with the new
              // value.
              tmpStr = "<" + p + ">"; nIdx = strEPdfXMLData.indexOf(tmpStr, nIdx);
              if( nIdx > -1 ) {
                nIdx += tmpStr.length();
              }else {
                tmpStr = "<" + p + ">" + escapeXmlText(pFormFieldValue) + "</" + p + ">\r\n"; strEPdfXMLData.insert(nEndIdx, tmpStr);
              }
            }
          }else {
            tmpStr = "</" + p + ">"; // 루트 요소는 있으나 페이지번호가 없는 경우
            nIdx = strEPdfXMLData.indexOf(tmpStr);
            tmpStr = "<페이지>\r\n<페이지번호>" + (nPageNum + 1) + "</페이지번호>\r\n</페이지>\r\n"; strEPdfXMLData.insert(nIdx, tmpStr);
            nIdx = strEPdfXMLData.indexOf("</페이지>", nIdx);
            
            nOffset = i + 1;
            i = pFormFieldName.indexOf('.', nOffset);
            while( i > -1 ) {
              p = pFormFieldName.substring(nOffset, i);
              tmpStr = "<" + p + ">\r\n</" + p + ">\r\n"; strEPdfXMLData.insert(nIdx, tmpStr);
              tmpStr = "</" + p + ">"; nIdx = strEPdfXMLData.indexOf(tmpStr, nIdx);
              nOffset = i + 1;
              i = pFormFieldName.indexOf('.', nOffset);
            }

            if( nOffset < pFormFieldName.length() ) {
              p = pFormFieldName.substring(nOffset);
              tmpStr = "<" + p + ">" + escapeXmlText(pFormFieldValue) + "</" + p + ">\r\n"; strEPdfXMLData.insert(nIdx, tmpStr);
            }
          }
        }else {
          // The root name of the existing document is the text between the "<" after the
          // declaration and the next ">". It is reported with the requested root, and the document
          // is stored back unchanged.
          int haf_sch = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<".length();
          int haf_ech = strEPdfXMLData.indexOf(">", haf_sch);
          
          p = String.format(Global.loadString(90906), strEPdfXMLData.substring(haf_sch, haf_ech), p, pFormFieldName);
          CxLogger.getInstance( ).MessageBoxRD( p, Global.msgTitle, 2, null );
        }
      }else {
        // For a name without dots only the root is compared; on a match nothing is added and the
        // document is stored back as it was.
        tmpStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<" + pFormFieldName + ">";
        nIdx = strEPdfXMLData.indexOf(tmpStr);
        if( nIdx < 0 ) {
          int haf_sch = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<".length();
          int haf_ech = strEPdfXMLData.indexOf(">", haf_sch);
          p=String.format(Global.loadString(90906), strEPdfXMLData.substring(haf_sch, haf_ech), pFormFieldName, pFormFieldName);
          CxLogger.getInstance( ).MessageBoxRD( p, Global.msgTitle, 2, null );
        }
      }
    }
    
    exportInfo.extraPdfXMLData = strEPdfXMLData;
  }

  /**
   * '&' is replaced first so the entities made for '<' and '>' are not escaped again. Quotes are
   * left alone, since the result is used only as element text.
   */
  private static String escapeXmlText( String s )
  {
    if( s == null ) return null;
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Fills the first free slot, which can be below the highest used slot. curMemoObj is set from
   * that slot and not from the maximum: with slots 0–3 full and slot 1 freed, the new object goes
   * to slot 1 and curMemoObj becomes 2.
   */
  public void AddMemoObject(KObject pSplited, POINT lefttop, int whichTable, int inx)
  {
    int i;

    i = GetEmptyMemoObjInx( );
    memoObj[i].MObj = pSplited;
    memoObj[i].lefttop = lefttop;
    memoObj[i].whichTable = whichTable;
    memoObj[i].inx = inx;

    curMemoObj = i + 1;
  }

  /**
   * Returns the first slot whose MObj is null. When every slot is in use, the array grows by 10,
   * the old slot objects are carried over, new KMemoObject instances fill the added slots, and the
   * old capacity is returned. Example: 10 full slots become 20, and 10 is returned.
   */
  private int GetEmptyMemoObjInx( )
  {
    int j;
    int i;
    KMemoObject[] tmpMemoObj;

    for( j = 0; j < numMemoObj; j ++ ) {
      if( memoObj[j].MObj == null ) 
        break;
    }

    if( j == numMemoObj ) {
      tmpMemoObj = new KMemoObject[numMemoObj + 10];
      for( i = 0; i < numMemoObj; i ++ ) {
        tmpMemoObj[i] = memoObj[i];
      }
      memoObj = tmpMemoObj;
      numMemoObj += 10;
      for( i = j; i < numMemoObj; i ++ ) {
        memoObj[i] = new KMemoObject( );
      }
    }

    return j;
  }

  /**
   * Replaces each :(name) token in query text and writes the result to dest.s. Returns 1 when the
   * text has no ":(" (dest is the source unchanged) or when substitution stopped, and 0 after a
   * full pass. With prepared statements, tokens become "?" and paramStr receives "type|value|"
   * groups in token order. Prepared mode is forced off unless ServiceType is 12 or 14.
   */
  public int _ChangeQueryStr(String source, STR dest, int state, int isPrepareST, STR paramStr, boolean isSkip, int queryIndex)
  {
    int ret;
    int k, p, check;
    String    q, tmpStr = null;
    StringBuilder   tmpStr2 = new StringBuilder( );
    String    tmpField;
    SQL2C  Value = new SQL2C( );
    STR    fValue;
    boolean donotstop;
    INT            fqinx, fqsubinx, pos;

    StringBuilder  s = null;
    String     pFQData;
    String           unKnownVarname;

    ret       = -1;
    check     = 0;
    
    /* initialize */
    paramStr.s = null;

    if( documentInfo.ServiceType != 12 && documentInfo.ServiceType != 14 )
      isPrepareST = 0;

    if (source != null && source.length() > 0)     {
      // Fast path: text with no ":(" needs no work and is returned as is.
      if( !source.contains(":(") ) {
        dest.s = source;
        return 1;
      }
      
      tmpStr = source;
      q = tmpStr;    

      k = 0;
      tmpStr2.setLength(0);
      boolean StopQryFlag = false;
      while (true)      {
        donotstop = false;
        p = q.indexOf(":(", k);
        if (p == -1)
          break;
        else
          check = 1;

        if( p > k ) {
          // "::(" is an escape. It produces a literal ":(" and the text after it is copied with no
          // substitution. Example: "a::(b)" becomes "a:(b)".
          if( q.charAt(p-1) == ':' ) {
            tmpStr2.append(q.substring(k, p-1)); // :(
            tmpStr2.append(":(");
            k = p + 2;
            continue;
          }
          tmpStr2.append(q.substring(k, p));
        }

        k = p + 2;
        if( !isSkip ) {
          // A leading '@' marks the token as optional: if its name cannot be resolved it is
          // dropped, and the query is not stopped. With isSkip set, '@' is read as part of the
          // name.
          if( q.charAt(k) == '@' ) {
            donotstop = true;
            k ++;
          }
        }

        p = k;
        // With no closing ')', scanning ends and the rest is appended without the ":(". Example:
        // "x :(abc" becomes "x abc".
        p = q.indexOf(')', p);

        if (p == -1)
          break;
        else
        {
          tmpField = q.substring(k, p);
          tmpField = tmpField.trim( );
          k = p + 1;
          // A positional $n takes rpParams[n-1]; a non-positive n silently removes the token. An
          // out-of-range n stops the query unless the token is optional.
          if (tmpField.charAt(0) == '$')  // for Parmater
          {
            int i = Integer.parseInt(tmpField.substring(1));
            // not proper parameter number
            if (i <= 0) continue;
            i--;
            if (i < rpParamCount)
            {
              // 보안강화를 위해 SQL Injection 통해서 변수값을 넣어주는 예방조치 Verify
              if( datasourceInfo.isOkVerifySql(rpParams[i]) ) {
                // In prepared mode a quote right before the token is removed and a quote right
                // after it becomes a space, so quoted placeholders turn into a bare "?". Example:
                // "id = ':($1)'" with rpParams {"7"} gives "id = ? " and paramStr "1|7|"; without
                // types the code is "1".
                if( isPrepareST > 0 ) {
                  if( s == null ) s = new StringBuilder( );
                  if( rpParamTypes != null ) {
                    s.append(rpParamTypes[i]); s.append("|");
                  }
                  else s.append("1|");
                  s.append(rpParams[i]); s.append("|");
                  if( tmpStr2.charAt(tmpStr2.length()-1) == '\'' ) {
                  	tmpStr2 = new StringBuilder( tmpStr2.substring(0, tmpStr2.length()-1) );
                    if( k < q.length() && q.charAt(k) == '\'' ) {
                      if( k + 1 < q.length() )
                        q = q.substring(0, k) + ' ' + q.substring(k+1);
                      else
                        q = q.substring(0, k) + ' ';
                    }
            	    }
                  tmpStr2.append("?");
                }else
                  tmpStr2.append(rpParams[i]);
              }else {
                StopQryFlag = true;
                break;
              }
            }
            else
            {
              if( donotstop ) continue;              
              StopQryFlag = true;
              break;
            }
          }
          else
          {
            // States 1 and 2 first try the original field lookup into Value; -1, 0 and any other
            // state go straight to the name lookups below.
            if( state != -1  && state != 0 ) {
              if (state == 1) // Origin Table Name
                ret = documentInfo._GetFieldValueOrigin(tmpField, Value, currentState);
              else if (state == 2)
                ret = documentInfo._GetFieldValueOrigin2(tmpField, Value, currentState);
            }
            else ret = -1;
              
            // Lookup order for a name: /rv variables, then document host variables, then field
            // query data; the last two apply only when state is not -1. A value failing
            // isOkVerifySql stops the query.
            if (ret < 0) { //if origin table is not defined
          		boolean bNGVerifySql = false;
          		int j;
          		
          		// /rv 변수명 확인
          		for( j = 0; j < rvParamCount; j ++ ) {
          			if( rvParams[j].pVar.equalsIgnoreCase(tmpField) ) {
                  if( datasourceInfo.isOkVerifySql(rvParams[j].pVal) )
                    tmpStr2.append( rvParams[j].pVal );
                  else {
                    StopQryFlag = true;
                    bNGVerifySql = true;
                  }
              		break;
          			}
          		}
          		
                  if( bNGVerifySql ) break;
                  
          		if( j == rvParamCount && state != -1 ) {
    			      for( j = 0; j < documentInfo.m_nHostVar; j ++ ) {
    				      if ( documentInfo.m_pHostVar[ j ].pName.equalsIgnoreCase( tmpField ) ) {
    				        tmpStr2.append(documentInfo.m_pHostVar[j].pVal);
    					      break;
    				      }
    				    }

    			      if( j == documentInfo.m_nHostVar ) {
    					    fqinx = new INT( ); fqsubinx = new INT( ); pos = new INT( );
    					    pFQData = documentInfo._GetFieldQueryData(tmpField, fqinx, fqsubinx, pos, rdPanel.reportInfo);
    					    if (pFQData != null)
    					      tmpStr2.append( pFQData );

    					    // Not found in any source: the query stops unless the token is
    					    // optional, and for queryIndex 1 or 5 a message names the field.
    					    if (pFQData == null && fqinx.i == documentInfo._nNumFieldQuery) {
                      if (!donotstop) {
                        StopQryFlag = true;
                        if( queryIndex == 1 || queryIndex == 5 ) {
                          CxLogger.getInstance( ).MessageBoxRD( String.format( Global.loadString( 810 ), tmpField), Global.msgTitle, 2, null );
                        }
                        break;
                      }
                    }
    				      }
         			  }else {
           		  // With state -1 and no matching /rv variable, only queryIndex 8 keeps the token
           		  // text ":(name)"; in every other case it is removed.
           		  if( state == -1 && queryIndex == 8 ) {
             		  unKnownVarname = ":(" + tmpField + ")";
             		  tmpStr2.append( unKnownVarname );
                }
              }
            }
            else {
              // Single quotes in the field value are handled by CheckSinglequotation. When that
              // gives an empty result, the raw value is used.
              if (Value._str != null) {
                fValue = new STR( );
                datasourceInfo.CheckSinglequotation(Value._str, fValue);
                if( isPrepareST > 0 ) {
                  if( s == null ) s = new StringBuilder( );
                	// Maps the SQL type to the parameter code: -20, -3, -2, 1 and 12 give 1; -7,
                	// -6, -5 and 2 to 5 give 2; 6 to 8 give 3; 11 gives 4; 9 gives 5. Any other
                	// type writes no code, leaving "|value|".
                	switch( Value._SQLType ){
	                case -20:
	                case -3:
	                case -2:
	                case 1:
	                case 12:
	                  s.append("1");
	                  break;

	                case -7:
	                case -6:
	                case -5:
	                case 2:
	                case 3:
	                case 4:
	                case 5:
	                  s.append("2");
	                  break;

	                case 6:
	                case 7:
	                case 8:
	                  s.append("3");
	                  break;

	                case 9:
	                  s.append("5");
	                  break;

	                case 11:
	                  s.append("4");
	                  break;

					default: break;
                	}

                  s.append("|");
                  if (fValue.s.length() > 0) s.append(fValue.s);
                  else s.append(Value._str);
                  s.append("|");
                  if( tmpStr2.charAt(tmpStr2.length()-1) == '\'' ) { 
                  	tmpStr2 = new StringBuilder( tmpStr2.substring(0, tmpStr2.length()-1) );
                    if( k < q.length() && q.charAt(k) == '\'' ) {
                      if( k + 1 < q.length() )
                        q = q.substring(0, k) + ' ' + q.substring(k+1);
                      else
                        q = q.substring(0, k) + ' ';
                    }
                  }
                  tmpStr2.append("?");
                }else {
                  if (fValue.s.length() > 0) tmpStr2.append(fValue.s);
                  else tmpStr2.append(Value._str);
                }
                // Cleared so the next token cannot reuse this value when its own lookup fills
                // nothing.
                Value._str = null;
              }else {
                if (!donotstop) {
                  StopQryFlag = true;      
                  break;
                }
              }
            }
          }
        }
      }
      
      // paramStr is published even when the query stopped, so callers get the groups collected
      // before the stop.
      if( s != null ) paramStr.s = s.toString( );

      // A stop leaves dest.s null, except for queryIndex 1, which gets the partial text built so
      // far; the return value is 1 in both cases.
      if( StopQryFlag ) {
        dest.s = null;
        if( queryIndex == 1 )
          dest.s = tmpStr2.toString( );
        return 1;
      }

      if (check > 0) // 쿼리 후문을 생산함.
      {
        tmpStr2.append(q.substring(k));
        tmpStr = tmpStr2.toString( );
      }
    }

    // A null or empty source leaves dest.s null and still returns 0.
    dest.s = tmpStr;
    return 0;
  }

  /**
   * True when the dataset mode has what it needs: EJB needs a name, method and VMethod;
   * stored-procedure, rules and ProFrame modes need a name. Plain SQL needs a select list or
   * VField entries, and free SQL needs VField entries.
   */
  public boolean isSqlExist(boolean isFreeSql)
  {
    if ((kDataset._bCheckEJB > 0 && ((kDataset._StProc._Name            != null)
                                               && (kDataset._StProc._Method         != null)
                                               && (kDataset._StProc._VMethod        != null)))
       || (kDataset._bCheckSP > 0 && (kDataset._StProc._Name != null))
       || (kDataset._bCheckRules > 0 && (kDataset._StProc._Name != null))
       || (kDataset._bCheckProFrame > 0 && (kDataset._StProc._Name != null))
       || ((kDataset._bCheckEJB == 0 && kDataset._bCheckSP == 0
              && kDataset._bCheckRules == 0 && kDataset._bCheckProFrame == 0 
              && !isFreeSql ) 
            && ((kDataset._Select.strArray.GetSize() > 0) || kDataset._VField.strArray.GetSize() > 0))
       || ((kDataset._bCheckEJB == 0 && kDataset._bCheckSP == 0
              && kDataset._bCheckRules == 0 && kDataset._bCheckProFrame == 0 
              && isFreeSql )
            && kDataset._VField.strArray.GetSize() > 0))
      return true;
    else
      return false;
  }

  /**
   * Same structure as isSqlExist with the tests reversed: true when the active mode is missing a
   * required name part, or when plain or free SQL has no statements.
   */
  public boolean isSqlNull(boolean isFreeSql)
  {
    if (
         (  (kDataset._bCheckEJB > 0 && (kDataset._StProc._Name            == null
                                               || kDataset._StProc._Method         == null
                                               || kDataset._StProc._VMethod        == null))
         || (kDataset._bCheckSP > 0 && (kDataset._StProc._Name == null
                                                          ))
         || (kDataset._bCheckRules > 0 && (kDataset._StProc._Name == null)
                    )
         || (kDataset._bCheckProFrame > 0 && (kDataset._StProc._Name == null)
                    )
            || (kDataset._bCheckEJB == 0 && kDataset._bCheckSP == 0
                    && kDataset._bCheckRules == 0 && kDataset._bCheckProFrame == 0 
                    && !isFreeSql
                   && kDataset._Select.strArray.GetSize() == 0 
                   && kDataset._VField.strArray.GetSize() == 0 ))
         ||     (  (kDataset._bCheckEJB == 0 && kDataset._bCheckSP == 0
                    && kDataset._bCheckRules == 0 && kDataset._bCheckProFrame == 0 && isFreeSql )
                    && kDataset._VField.strArray.GetSize() == 0 )
       )
      return true;
    else
      return false;
  }

  public boolean isSubSqlNull(boolean isFreeSql)
  {
    return documentInfo.isSubSqlNull(isFreeSql);
  }

  public boolean isSubSqlExist(boolean isFreeSql)
  {
    return documentInfo.isSubSqlExist(isFreeSql);
  }

  /**
   * Writes the page text made from WParam and LParam through string 20062 to the panel; nothing
   * happens while no rdBox is set.
   */
  public void KMMsgChange( TMessage Msg )
  {
    if( rdBox != null ) 
      this.rdBox.getRDPanel( ).setPageString( String.format( Global.loadString( 20062 ), Msg.WParam, Msg.LParam ) );
  }

  /**
   * "$n" returns rpParams[n-1], or "" when n is not positive or too large: with two parameters
   * "$2" gives the second and "$3" gives "". Any other name returns the value of the first /rv
   * pair that matches it case-insensitively, skipping incomplete pairs; "" when none matches or
   * the name is empty.
   */
  public String getParam(String name)
  {
  	int i;
  	String result = "";
    
    if( name.length( ) == 0 ) return "";
    
    if( name.charAt(0) == '$' ) {
      i = Global._ttoi( name.substring(1) );
      
      if( i > 0 ) {
        i --;
      
        if( i < this.rpParamCount )
          result = rpParams[i];
      }
     
      return result;
  	}
    
    if( rvParamCount <= 0 ) return result;

    for( i = 0; i < rvParamCount; i ++ ) {
      if( rvParams[i].pVar == null || rvParams[i].pVal == null ) continue;
      
      if( rvParams[i].pVar.equalsIgnoreCase(name) ) {
        return rvParams[i].pVal;
      }
    }

    return result;
  }

  public String MakeHlinkParams(String lpParams, boolean includeSsoInfo)
  {
    StringBuilder     sNewParams = new StringBuilder( lpParams );
    String           pTemp;
    int               index, pos;
    String           pFindCookie;
    StringBuilder    strPreNewParams;
    String           strPostNewParams;
    int				verifySqlListSize = 0;
    String szTmp3 = "";
    
    // With hyperlinkAutoRf 0 the parameters pass through unchanged.
    if( hyperlinkAutoRf == 0 ) return sNewParams.toString( );

    // Adds the agent path as /rip for service type 14 (or 17 and 19 with agent type 14), unless
    // the caller already gave /rip or /rf. For type 12 it is added as /rf, unless /rf or /rfn is
    // present.
    if( documentInfo._RDAgentPath != null &&  documentInfo._RDAgentPath.length() > 0 
    && ( (documentInfo.ServiceType == 14)
        || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
        || (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14)))
    {
      if( lpParams.contains("/rip ") == false && lpParams.contains("/rf ") == false) {
        sNewParams.append(" /rip ["); sNewParams.append(documentInfo._RDAgentPath); sNewParams.append("]");
      }
    }else if( documentInfo._RDAgentPath != null &&  documentInfo._RDAgentPath.length() > 0
        && ((documentInfo.ServiceType == 12)
          || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 12)
          || (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 12)))
    {
      if( lpParams.contains("/rf ") == false && lpParams.contains("/rfn ") == false ) {
        sNewParams.append(" /rf ["); sNewParams.append(documentInfo._RDAgentPath); sNewParams.append("]");
      }
    } 
    
    // The data source name is added as /rsn for the type-14 group and for types 12 and 17 with
    // agent type 12, unless the caller already passed /rsn.
    if( documentInfo.DBSName != null &&  ((documentInfo.ServiceType == 14)
        || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
        || (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14))) {
      if( lpParams.contains("/rsn ") == false ) {
        sNewParams.append(" /rsn ["); sNewParams.append(documentInfo.DBSName.lpSrcName); sNewParams.append("]");
      }
    }else if( documentInfo.DBSName != null && ((documentInfo.ServiceType == 12)
             || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 12)) ) {
      if( lpParams.contains("/rsn ") == false ) {
        sNewParams.append(" /rsn ["); sNewParams.append(documentInfo.DBSName.lpSrcName); sNewParams.append("]");
      }
    }
    // The verify-SQL list is passed on as one comma-separated /rverifysql value, unless that
    // option is already in the text built so far.
    verifySqlListSize = datasourceInfo.verifySqlList.GetSize();
    if ( verifySqlListSize > 0 && sNewParams.indexOf("/rverifysql ") == -1)
    {
    	for ( int i = 0; i < verifySqlListSize; i++ )
    	{
    		szTmp3 += datasourceInfo.verifySqlList.GetAt( i );
    		if ( i < verifySqlListSize - 1 )
    			szTmp3 += ",";
    	}
    	
    	if ( szTmp3.length() > 0 )
    	{
    		sNewParams.append(" /rverifysql ["); sNewParams.append(szTmp3); sNewParams.append("]");		
    	}
    }
    // The SSO variables are copied from /rv: NgmSsoName, optional NgmSsoData and NgmClearCookie,
    // then numbered NgmSsoName1/NgmSsoData1 pairs until the first missing one. Nothing is copied
    // unless NgmSsoName exists.
    if( includeSsoInfo ) {
			pTemp = this.getRVParamValue( "NgmSsoName" );
			if( pTemp != null ) {
				index = 0;
				pos = sNewParams.indexOf("/rv ");
				if( pos == -1 ) {
					sNewParams.append( " /rv NgmSsoName[" );
					sNewParams.append( pTemp );
					sNewParams.append( "]" );
					pTemp = this.getRVParamValue( "NgmSsoData" );
					if( pTemp != null ) {
						sNewParams.append(" NgmSsoData[");
						sNewParams.append( pTemp );
						sNewParams.append( "]" );
					}
					pTemp = this.getRVParamValue( "NgmClearCookie" );
					if( pTemp != null ) {
						sNewParams.append(" NgmClearCookie[");
						sNewParams.append( pTemp );
						sNewParams.append( "]" );
					}
					
					while( true ) {
						pFindCookie = "NgmSsoName" + ++index;
						pTemp = this.getRVParamValue( pFindCookie );
						if( pTemp == null ) break;
						sNewParams.append( " " );
						sNewParams.append( pFindCookie );
						sNewParams.append( "[" );
						sNewParams.append( pTemp );
						sNewParams.append( "]" );
						pFindCookie = "NgmSsoData" + index;
						pTemp = this.getRVParamValue( pFindCookie );
						if( pTemp == null ) break;
						sNewParams.append( " " );
						sNewParams.append( pFindCookie );
						sNewParams.append( "[" );
						sNewParams.append( pTemp );
						sNewParams.append( "]" );
					}
				}else {
					// An existing /rv list gets the SSO pairs inserted right after "/rv", ahead of
					// the caller's own variables. Example: "/rv x[1]" with NgmSsoName "s" becomes
					// "/rv NgmSsoName[s] x[1]".
					strPreNewParams		= new StringBuilder( sNewParams.substring(0, pos+3) );
					strPostNewParams	= sNewParams.substring(pos+3);
					strPreNewParams.append( " NgmSsoName[" );
					strPreNewParams.append( pTemp );
					strPreNewParams.append( "]" );
					pTemp = this.getRVParamValue( "NgmSsoData" );
					if( pTemp != null ) {
						strPreNewParams.append(" NgmSsoData[");
						strPreNewParams.append( pTemp );
						strPreNewParams.append( "]" );
					}
					pTemp = this.getRVParamValue( "NgmClearCookie" );
					if( pTemp != null ) {
						strPreNewParams.append(" NgmClearCookie[");
						strPreNewParams.append( pTemp );
						strPreNewParams.append( "]" );
					}
					
					while( true ) {
						pFindCookie = "NgmSsoName" + ++index;
						pTemp = this.getRVParamValue( pFindCookie );
						if( pTemp == null ) break;
						strPreNewParams.append( " " );
						strPreNewParams.append( pFindCookie );
						strPreNewParams.append( "[" );
						strPreNewParams.append( pTemp );
						strPreNewParams.append( "]" );
						pFindCookie = "NgmSsoData" + index;
						pTemp = this.getRVParamValue( pFindCookie );
						if( pTemp == null ) break;
						strPreNewParams.append( " " );
						strPreNewParams.append( pFindCookie );
						strPreNewParams.append( "[" );
						strPreNewParams.append( pTemp );
						strPreNewParams.append( "]" );
					}
					
					sNewParams = strPreNewParams;
					sNewParams.append( strPostNewParams );
				}
			}
    }
		
    lpParams = sNewParams.toString( );

    return lpParams;
  }

  public int getGridId( )
  {
  	return gridId++;
  }
  
  /**
   * Loads the voice library at most once: voType selects the build and voLibName, if set, the
   * library name. After a load error, a rejected language or an exception, a message is shown and
   * all voice fields are reset. Only a setVoiceCodeLanguage result of 10000 goes on to create a
   * handle.
   */
  public void createVoiceyeLib() {
      VoiceyeLib lib;
      
      try {
          if( voLib != null ) return;

          if( voLibName == null ) {
              lib = new VoiceyeLib(voType);
              voLib = lib.voLib;
          }else {
              lib = new VoiceyeLib(voType, voLibName);
              voLib = lib.voLib;
          }

          if( voLib.loadJNIError( ) ) {
              CxLogger.getInstance( ).MessageBoxRD("[VoiceyeLib] Load JNI Library Error", Global.msgTitle, 2, null);
              clearVoInfo();
              return;
          }

          int ret = voLib.setVoiceCodeLanguage( voLanguage );
          
          if( ret == 10000 ) {
              createVoiceyeHandle();
              return;
          }else {
              String msg = String.format("[VoiceyeLib] SetVoiceCodeLanguage Error: ErrCode[%d] ", ret );
              CxLogger.getInstance( ).MessageBoxRD(msg, Global.msgTitle, 2, null);
              clearVoInfo();
              return;
          }
      }catch(Exception e) {
          CxLogger.getInstance( ).MessageBoxRD("[VoiceyeLib] Create Voiceye library Exception: " + e.getMessage(), Global.msgTitle, 2, e);
          clearVoInfo();
      } 
  }
  
  /**
   * voType 1 uses createObject and any other type createObjectx86. A handle of 0 is treated as
   * failure. On an exception a positive handle is released before the fields are reset.
   */
  public void createVoiceyeHandle() throws Exception {
      try {
          if( voType == 1 ) {
              voHandle = voLib.createObject();
          }else {
              voHandle = voLib.createObjectx86();
          }
          
          if ( voHandle == 0 ) {
              CxLogger.getInstance().MessageBoxRD("[VoiceyeLib] CreateObject Error", Global.msgTitle, 2, null);
              clearVoInfo();
          }
      }catch(Exception e) {
          CxLogger.getInstance( ).MessageBoxRD("[VoiceyeLib] Create Voiceye handle Exception: " + e.getMessage(), Global.msgTitle, 2, e);
          if( voHandle > 0 && voLib != null ) {
              voLib.releaseObject(voHandle);
          }
          clearVoInfo();
      }
  }

  /**
   * Restores the voice defaults and drops the library reference and handle; it is called by the
   * constructor, by clearParameterValue and after every voice failure.
   */
  public void clearVoInfo() {
      voType = 0;
      voLibName = null;
      voLanguage = 1;
      voNotiMsgYN = 0;
      voJointSealFlag = 2;
      voLib = null;
      voHandle = 0;
  }
  
  /**
   * True whenever bLanguage is not 3 and either fontType60Flag is not 1 or bit 0x40 of commonFlag
   * is set; with bLanguage 3 it is always false.
   */
  public boolean useOldMatchUnit() {
      if( (fontType60Flag != 1 || (commonFlag & 0x40) != 0) && documentInfo.bLanguage != 3 ) {
          return true;
      } else {
          return false;
      }
  }
  
  /**
   * Converts report units to PDF units: divides by 14 when the top bit of commonParamFlag is set
   * and the old unit rule applies, and otherwise by 13.888…. Example: 1400 gives 100 in the first
   * case and 100.8 in the second.
   */
  public float GetPdfUnit(float fRDUnit) {
      if( (commonParamFlag & 0x80000000) != 0 && useOldMatchUnit() ) {
          return fRDUnit / 14.0f;
      } else {
          return (float)(fRDUnit / 13.88888888888889);
      }
  }
}
