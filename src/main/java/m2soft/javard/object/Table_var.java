package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import m2soft.javard.gui.KCoordinate;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RdComparator;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.SortList;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.HRGN;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

/**
 * Abstract base whose copies are cast to Table in the split methods, so Table is the concrete type
 * a split produces.
 */
abstract public class Table_var extends KFrame {
    static final int STEPSUMTABLE = 5 ;
    static final int STEPSUMTABLE2 = 2 ;
    boolean bOut = false ;
    /**
     * Upward and downward travel limits for a horizontal line, filled by Tbl_GetDeltaYAtStatic or
     * Tbl_GetDeltaYAtDynamic; they start at the line's y and at 32000 minus that y, and
     * Tbl_MoveLowerOfCell clamps dy against them.
     */
    int upperdy ;
    int lowerdy ;
    // at moving left, right line with dynamic policy
    int leftdx  ;
    /**
     * Right-side travel limit for a vertical move: the dynamic variant leaves it at 32000 minus
     * the line's x, because everything to the right moves along, while the static variant narrows
     * it by the cells whose left border is the line.
     */
    int rightdx ;
    /**
     * Summary and body sub-table arrays, each paired with an nb and a cur counter;
     * hasPrevInsertSumTable reads only the first cur entries of the two summary arrays, and both
     * split methods set all four arrays and their cur counters on the copy back to null and 0.
     */
    Table[] SumTable ;
    int nbSumTable = 0 ;
    int curSumTable = 0 ;
    Table[] SumTable2 ;
    int nbSumTable2 = 0 ;
    int curSumTable2 = 0 ;
    Table[] BodyTable ;
    int nbBodyTable = 0 ;
    int curBodyTable = 0 ;
    Table[] BodyTable2 ;
    int nbBodyTable2 = 0 ;
    int curBodyTable2 = 0 ;
    int AddSumCount = 0 ;
    byte _PrevInsert = 0 ;
    /**
     * Tbl_SplitColumn and Tbl_SplitRow set this to 0 when the split area starts at the edge of the
     * first horizontal line, instead of deleting that area from this table.
     */
    byte bHasHeader = 1 ; /* Basic feature is to have a header */
    byte _SumTablePrev = 0 ;
    byte _SumTablePrev2 = 0 ;
    /**
     * Number of marked child cells. Insert and delete take the multi-cell path only when this is
     * nonzero.
     */
    // if at least one child is marked, will be 1
    /*
     * Dropped by one on each successful join.
     */
    int iMarkedChild = 0 ;
    TblCell oldActive ;
    boolean bMemoLineInsert = false ;
    /**
     * When bStartVerifyR is true, Tbl_VerifyHeight skips every horizontal line whose bottom is at
     * or above _VerifyR.bottom, and it starts its cell scan at the first cell whose lower line
     * reaches the first line below; both constructors zero the four edges.
     */
    RECT _VerifyR = new RECT() ;
    boolean bStartVerifyR = false ;
    boolean bDonotInsertSumColumn ;
    boolean bSkipMergecell = false ;
    TblCell CTColCell ;
    /**
     * Read at the end of a resize in _EndOperation: when set, the active cell is activated and the
     * flag is cleared, so this happens once.
     */
    boolean bCreating ;
	public int SelHBLine  = 0 ;
	public boolean SumFlag = false ;
	byte SumVarFlag = 0 ;
	public boolean GroupAssign = false ;
	public byte F_MultiBlock = 0 ;
	public byte _AutoMargin = 1 ;
	byte _HasValue = 0 ;
	byte _HasCondition = 0 ;
	byte bFirstLowCol = 0 ;
	public int _MultiBlockMargin = -1 ;
	int _UniqID = 0 ;
	byte _HeaderFirst = 0 ;
	public byte _banboktable = 0 ;
	public short _atleastblank = 0 ;
	public byte _blankdirect = 0 ;
	byte _NodataShowSummary = 0 ;
	boolean _NodataMerge = true ;
	String _pNodataStr ;
	byte _EverySumTable = 0 ;
	/**
	 * When true, Tbl_DeleteCellsBetweenTwoLines also deletes every marked cell, wherever it lies;
	 * the row, column and hide operations set it before deleting and DeleteRow and DeleteColumn
	 * clear it right after.
	 */
	boolean bDeleteMarkCell = false ;
	/**
	 * Zero turns off every segment method here, since each returns at once; the value 2 makes
	 * Tbl_DeleteLinesBetweenTwoLines detach segment ends with Tbl_ChangeLineSegment2 instead of
	 * moving them with Tbl_ChangeLineSegment.
	 */
	short bSegLineProcess = 0 ;
	boolean HasHeaderVal = true ;
	/**
	 * Either flag makes Tbl_VerifyHeight and Tbl_VerifyWidth return 0 at once: AllCellIsFixed when
	 * true, bVerifyFlag when false; AllCellIsFixed also stops Tbl_VerifyWidth4SpecObj.
	 */
	boolean AllCellIsFixed = false ;
	public boolean bVerifyFlag = true ;
	short bDeleteRowCol = 0 ;
	RWArrayString CTCheckField ;
	RWArrayString CTCheckField2 ;
	public int addcount ;
	int EveryObjH = 0 ;
	int EveryObjH2 = 0 ;
	int SFInx ;
	/**
	 * Pens given to a new line by Tbl_InsertRow and Tbl_InsertColumn when AddSum is positive and
	 * the neighbouring line has F_HBLine equal to 2: _AttrUp becomes the main attribute, and
	 * _AttrDownV and _AttrUpV become the down and up attributes.
	 */
	KAttrPen _AttrDown = new KAttrPen() ;
	KAttrPen _AttrUp = new KAttrPen() ;
	KAttrPen _AttrDownV = new KAttrPen() ;
	KAttrPen _AttrUpV = new KAttrPen() ;
	// orient 1, when fw == null means end of lines
	/**
	 * Heads of the line lists, linked forward by fw and backward by bw.
	 */
	// 横线表头,纵线表头
	//the first horizontal line
	// 수평선 리스트 포인터
	//horizontal line head
	public TblLine hheader; /* -> horizontal line */
	// orient 2
	//the first vertical line
	// 수직선 리스트 포인터
	//vertical line head
	public TblLine vheader; /* -> vertical   line */
	// orient 3
	//the first diagonal line
	// 사선 리스트 포인터
	//decoration line head
	public TblLine dheader; /* -> diagonal   line */
    // 单元表头
    //the first cell
    // 셀 리스트 포인터
    //object list
    public TblCell cheader; /* -> cell list */
    // 当前单元
    //active cell
    public TblCell cActive; /* Active Cell, When drawing line */
    //when moving or reshaping
    TblLine pLineSelected; /* Selected line */
    TblLine pHBLine; /* Header Body Line */
    /**
     * Line being resized in menu modes 6 and 7; _DrawMarkingPoint skips its mark points, and
     * _CancelOperation cancels it, also deleting it in modes 2 and 3.
     */
    TblLine pLineResize; /* Resized line */
    // 邻接线段指针
    TblLine pLeft;
    TblLine pRight;
    TblLine pLower;
    TblLine pUpper;
	KAttrPen _MemoLineAttr = new KAttrPen() ;
	boolean _MemoLineFlag = false ;
	public byte tblFillBlankLine = 0 ;
	byte tblFillBlankOption = 0 ; /* 0: Table 1: Body 2: Last */
	public byte tblBanbok = 0 ;
	public byte tblDadanNum = 0 ;
	byte bNoCellCopy = 0 ;
    /**
     * Optional rounded frames around the table: Tbl_ChangeRectangle gives them fresh copies of the
     * table rectangle, and _MarkObject refuses a click outside them unless the menu mode is 6 or
     * 7.
     */
    KGRndRectangle pRndRectObj = null; /* 'RECTANGLE' */
    KGRndRectangle60 pRndRectObj60 = null; /* 'RECTANGLE' */
	byte bMemoTableInsert = 0 ;
	byte DelEmptyHyperLink = 0 ;
	int referInx = 0 ;
	int referSubInx = 0 ;
	int m_nFrameWidth ;
	byte DataSetFlag = 0 ;
	int m_PrevInsPage = -1 ;
	//0x10: distribute horizontal lines evenly
	public short bCheckOption = 0 ;
	/**
	 * Cleared by Tbl_DeleteLine when the line it refers to is unlinked, so it never keeps a
	 * removed line.
	 */
	TblLine savelast ;
	int G_TblPos = 0 ;
	public boolean bADDBODY = false ;
	RECT m_rcFixHorz;
	RECT m_rcFixVert;
	RECT m_rcFixOver;
	RECT m_rcNoFix;
	byte m_bLastSetFixFlag = 0;
	KCoordinate m_LastOldCoord;
	HRGN m_LastOldhClipRgn;
    RECT m_rcLastSetFix ;
    POINT m_ptAbsFixPos ;
    /**
     * Tail of the cell list as last seen by Tbl_CreateCell; appends without a sorted position go
     * after it when no cend is passed.
     */
    TblCell cend2 ;
    String m_pTableId = null ;
    GridData gridData = null;
    GridTemplate gridTemplate = null;
    int _GridTable = 0 ;
    int _TblRepeatLineCnt = 0;
    LinkedList<Boolean> openedList  = null;
    int gridId = -1;

	@Override
	public Table_var clone() throws CloneNotSupportedException {
		Table_var clone = (Table_var) super.clone();
		return clone ;
	}
	public Table_var(byte Name,
				   int x1, int y1, int x2, int y2,ReportGenerator reportGenerator)
	{
		// Sets the frame to the given rectangle and resets the table state; fields not assigned
		// here keep their declared initial values.
		super(Name,x1, y1, x2, y2,reportGenerator) ;
		curSumTable = 0 ;
		nbSumTable  = 0 ;
		SumTable    = null ;
		curSumTable2 = 0 ;
		nbSumTable2  = 0 ;
		SumTable2    = null ;
		curBodyTable = 0 ;
		nbBodyTable  = 0 ;
		BodyTable    = null ;
		curBodyTable2 = 0 ;
		nbBodyTable2  = 0 ;
		BodyTable2    = null ;
		oldActive = null ;
		GroupAssign = false ; 
		F_MultiBlock = 0 ;
		_MultiBlockMargin = -1 ;
		_AutoMargin = 1 ;
		_PrevInsert = 0 ; // 0: Use property setting 1: Declared setting 2: Manual setting 
		_HeaderFirst = 0 ; // 0: Print the header on all 1: Print the header at the beginning of each 2: Print the header over the page 
		_SumTablePrev = 0 ; //0: Delete (default value) 1: Retain 
		_SumTablePrev2 = 0 ;
		CTCheckField = null ;
		CTCheckField2 = null ;
		pRndRectObj = null ; 
		pRndRectObj60 = null ; 
		tblFillBlankLine = 0 ;
		tblFillBlankOption = 0 ;
		tblBanbok = 0 ;
		tblDadanNum = 0 ;
		bNoCellCopy = 0 ;
		bMemoTableInsert = 0 ;
		bMemoLineInsert = false ;
		DelEmptyHyperLink = 0 ;
		referInx = 0 ;
		referSubInx = 0 ;                    
		_banboktable = 0 ;
		_atleastblank = 0 ;
		_blankdirect = 0 ;
		_EverySumTable = 0 ;
		bDeleteMarkCell = false ;
		_VerifyR.top = 0 ;
		_VerifyR.bottom = 0 ;
		_VerifyR.left = 0 ;
		_VerifyR.right = 0 ;
		bStartVerifyR = false ;
		bSegLineProcess = 0 ;
		bFirstLowCol = 0 ;
		DataSetFlag = 0 ;
		m_PrevInsPage = -1 ;
		_MemoLineFlag = false ;
		HasHeaderVal = true ;
		AllCellIsFixed = false ;
		bVerifyFlag = true ;
		_NodataShowSummary = 0 ;
		_NodataMerge = true ;
		_pNodataStr = (String)null ;
		bDeleteRowCol = 0 ;
		bCheckOption = 0 ;
		savelast = null ;
		G_TblPos = 0 ;
		bSkipMergecell = false ;
		CTColCell = null ;
		SelHBLine  = 0 ;
		dheader = null ;
		hheader = null ;
		vheader = null ;
		cheader = null ;
		pHBLine = null ;
		pUpper = null ;
		pLower = null ;
		pRight = null ;
		pLeft = null ;
		pLineResize = null ;
		pLineSelected = null ;
		iMarkedChild = 0 ;
		SumFlag = false ;
		SumVarFlag = 0 ;
		m_bLastSetFixFlag = 0 ;
		m_LastOldhClipRgn = null; 
		this.bADDBODY = false ;
		// Both constructors start with an empty GridData built from two new lists and a default
		// GridTemplate.
		gridData = new GridData(new ArrayList<>(), new ArrayList<>());
		gridTemplate = new GridTemplate(true, null, null, null, 0);
		_GridTable = 0 ;
		openedList = null;
	}
	public Table_var(byte Name,ReportGenerator reportGenerator)
	{
		// Starts from an empty rectangle; the real extent comes later from the lines through
		// Tbl_ChangeRectangle.
		super(Name,0,0,0,0,reportGenerator) ;
		// Unlike the other constructor, this one also resets bCreating, the EveryObjH heights,
		// AddSumCount, _HasValue, _HasCondition, _UniqID, bHasHeader and cActive.
		bCreating = false ;
		EveryObjH = 0 ;
		EveryObjH2 = 0 ;	
		AddSumCount = 0 ;
		_HasValue = 0 ;
		_HasCondition = 0 ;
		_UniqID = 0 ;
		bHasHeader = 1 ; /* Basic feature is to have a header */
	    oldActive = null ;
		dheader = null ;
		hheader = null ;
		vheader = null ;
		cheader = null ;
	    pHBLine = null ;
	    pUpper = null ;
	    pLower = null ;
	    pRight = null ;
	    pLeft = null ;
	    pLineResize = null ;
	    pLineSelected = null ;
	    iMarkedChild = 0 ;
		SelHBLine  = 0 ;
	    cActive = null ;
		SumFlag = false ;
		SumVarFlag = 0 ;
		curSumTable = 0 ;
		nbSumTable  = 0 ;
		SumTable    = null ;
		curSumTable2 = 0 ;
		nbSumTable2  = 0 ;
		SumTable2    = null ;
		curBodyTable = 0 ;
		nbBodyTable  = 0 ;
		BodyTable    = null ;
		curBodyTable2 = 0 ;
		nbBodyTable2  = 0 ;
		BodyTable2    = null ;
		GroupAssign = false ; 
		F_MultiBlock = 0 ;
		_MultiBlockMargin = -1 ;
		_AutoMargin = 1 ;
		_PrevInsert = 0 ; // 0: Use property setting 1: Declared setting 2: Manual setting 
		_HeaderFirst = 0 ; // 0: Print the header on all 1: Print the header at the beginning of each 2: Print the header over the page 
		_SumTablePrev = 0 ; //0: Delete (default value) 1: Retain 
		_SumTablePrev2 = 0 ;
		CTCheckField = null ;
		CTCheckField2 = null ;
		pRndRectObj = null ; 
		pRndRectObj60 = null ; 
		tblFillBlankLine = 0 ;
		tblFillBlankOption = 0 ;
		tblBanbok = 0 ;
		tblDadanNum = 0 ;
		bNoCellCopy = 0 ;
		bMemoTableInsert = 0 ;
		bMemoLineInsert = false ;
		DelEmptyHyperLink = 0 ;
		referInx = 0 ;
		referSubInx = 0 ;                    
		_banboktable = 0 ;
		_atleastblank = 0 ;
		_blankdirect = 0 ;
		_EverySumTable = 0 ;
		bDeleteMarkCell = false ;
		_VerifyR.top = 0 ;
		_VerifyR.bottom = 0 ;
		_VerifyR.left = 0 ;
		_VerifyR.right = 0 ;
		bStartVerifyR = false ;
		bSegLineProcess = 0 ;
		bFirstLowCol = 0 ;
		DataSetFlag = 0 ;
		m_PrevInsPage = -1 ;
		_MemoLineFlag = false ;
		HasHeaderVal = true ;
		AllCellIsFixed = false ;
		bVerifyFlag = true ;
		_NodataShowSummary = 0 ;
		_NodataMerge = true ;
		_pNodataStr = (String)null ;
		bDeleteRowCol = 0 ;   
		bCheckOption = 0 ;
		savelast = null ;
		G_TblPos = 0 ;
		bSkipMergecell = false ;
		CTColCell = null ;
		this.bADDBODY = false ;
		gridData = new GridData(new ArrayList<>(), new ArrayList<>());
		gridTemplate = new GridTemplate(true, null, null, null, 0);
		_GridTable = 0 ;
		openedList = null;
	}
	//////////////////////////////////////////////////////////////////////////////
	//
	//  Tbl_CreateVLine : Create Vertical Line                                        
	//
	//  RETURN VALUE
	//      pointer to new line 
	//
	//////////////////////////////////////////////////////////////////////////////              
	public TblLine Tbl_CreateVLine(int x1, int y1, int x2, int y2,
				        boolean bSort,boolean bDefault)
	{         
		TblLine newone ;
		// Type 2 marks a vertical line; the y values are ordered so that _Start is always the
		// upper end, whatever order the caller used.
		newone = new TblLine((byte)2,x1, Global.intMIN(y1,y2),x2
			                      , Global.intMAX(y1,y2),reportGenerator) ;	
		if (vheader == null) { /* First vertical line */
			vheader = newone ;
		}
		else /* have one or more vertical lines */
		{
			TblLine ver ;
			// With bSort, the walk stops at the last line whose successor still sorts before the
			// new one by x and then by y. Insertion is always after an existing node, so vheader
			// itself is never replaced here.
			if(bSort) {/* Sort by x coordinates */
				for(ver = vheader;ver.fw != null
				    && (ver.fw._Start.x < x1 ||ver.fw._Start.x == x1 
					&& ver.fw._Start.y < y1);
				    ver = ver.fw) ;                                 
			}
			else
				for( ver = vheader; 
			     	ver.fw != null ; ver = ver.fw) ;
			newone.bw = ver ; // Link         
			newone.fw = ver.fw; // Link   
			newone.bId = ver.bId + 1 ;
			newone.F_HBLine = 0 ;
			if(ver.fw != null)
			{
				ver.fw.bw = newone ;// Link   
				// Change the line below the inserted line, ID
				TblLine ptr ;                               
				for(ptr = ver.fw ;ptr != null; ptr = ptr.fw)
				    ++ptr.bId ;
			}   
			ver.fw = newone ; // Link         
		}
		// bDefault applies _AttrChange(-1) to the new line; otherwise the caller copies attributes
		// from a neighbour afterwards.
		if(bDefault)
		{
			newone._AttrChange(-1) ;
		}
		return newone ;
	}
	//////////////////////////////////////////////////////////////////////////////
	//
	//  Tbl_CreateHLine : Create Horizontal Line 
	//
	//
	//  RETURN VALUE
	//      pointer to new line 
	//
	//////////////////////////////////////////////////////////////////////////////           
	public TblLine Tbl_CreateHLine(int x1, int y1, int x2, int y2,
					boolean bSort,boolean bDefault)
	{         /* y1 y2 is same value */
		TblLine newone ;
		// Type 1 marks a horizontal line; the x values are ordered so that _Start is the left end.
		newone = new TblLine((byte)1,Global.intMIN(x1,x2),y1,Global.intMAX(x1,x2),y2
				,reportGenerator) ;	
		if (hheader == null) /* First horizontal line */
		{
			hheader = newone ;
		}
		else /* It has a horizontal line */
		{
			TblLine hor ;
			if(bSort)
			{                             
				// Sorted position is by y first and x second, mirroring the vertical case, and the
				// first line is never replaced.
				for(hor = hheader; hor.fw != null
				    && ( hor.fw._Start.y < y1 ||hor.fw._Start.y == y1 
				    &&hor.fw._Start.x < x1); hor = hor.fw) ;
			}
			else
				for(hor = hheader; hor.fw != null; hor = hor.fw) ;
			newone.bw = hor ;//Link  
			newone.fw = hor.fw ;//Link         
			// Same bId bookkeeping as Tbl_CreateVLine, which keeps ids equal to list positions
			// when they already were.
			newone.bId = hor.bId + 1 ;
			newone.F_HBLine = 0 ;
			// Change the line below the inserted line, ID
			if(hor.fw != null)
			{                                   
				hor.fw.bw =  newone ;//Link     
				TblLine ptr ;
				for(ptr = hor.fw ;ptr != null; ptr = ptr.fw)
				    ++ptr.bId ;
				// Renumber lower lines                    
			}
			hor.fw =  newone ; // Link         
		}
		if(bDefault)
		{
			newone._AttrChange(-1) ;
		}                          
		return newone ;   
	}
	//////////////////////////////////////////////////////////////////////////////
	//
	//  Tbl_CreateDLine : Create Diagonal Line 
	//
	//
	//  RETURN VALUE
	//      pointer to new line 
	//
	//////////////////////////////////////////////////////////////////////////////         
	public TblLine Tbl_CreateDLine(int x1, int y1, int x2, int y2
		            ,boolean bDefault)
	{
		TblLine newone ;
		// Type 3 marks a diagonal line; the coordinates are kept as given, because an end's
		// direction matters to the DMeet tests.
		newone = new TblLine((byte)3,x1,y1,x2,y2,reportGenerator) ;	
		if (dheader == null) /* First diagonal line */
		{
			dheader = newone ;
		}
		else /* It has a diagonal line */
		{
			// Diagonals are always appended, with no sorting and no bId update.
			TblLine dec  = dheader ;
			while(dec.fw != null) dec = dec.fw  ;
			dec.fw = newone ;//Link 
			newone.bw = dec ;//Link   
		}
		if(bDefault)
		{
			newone._AttrChange(-1) ;
		}
		return newone ;   
	}
	//////////////////////////////////////////////////////////////////////////////
	//
	//  Tbl_DivideCells
	//
	//
	//////////////////////////////////////////////////////////////////////////////
    public void  Tbl_DivideCells(TblLine line,boolean copyflag) 
    	throws CloneNotSupportedException, IOException, IllegalAccessException
    	, NoSuchFieldException, InstantiationException, Exception
	{
		// MsgStr is reused for every cell that needs its text copied through message 1106.
		TMessage MsgStr  = new TMessage() ;
		TblCell newone ;
		// Walks every cell and splits each one the line divides; cells created here are linked
		// into the list by Tbl_CreateCell and can be reached later in the same walk.
		for(TblCell cell = cheader; cell!= null;cell = cell.fw)
		{
		      // Cell divided into two parts           
		    if( cell.TblCell_DivideCell( line))     
		    {
		    	// For a vertical line, the new cell covers from the line to the old right border,
		    	// and the old cell is cut back so that its right border is the line.
		    	if(line._Name == 2)
		    	{
		    		newone = Tbl_CreateCell( cell.upper,cell.lower,
		    								line,cell.right,null) ;
		    		// With addCellP equal to 1, each new cell is recorded in reportInfo.cellArray,
		    		// so Tbl_InsertRow and Tbl_InsertColumn can later delete those intersecting
		    		// the shifted marked area.
		    		if(reportInfo.addCellP == 1)
		    			reportInfo.cellArray.Add(newone) ;
		    		newone.F_HBCell = cell.F_HBCell ;
		    		cell.right= line ;     		   
		    		// Name 20 and 21 objects are text frames; only for these are formatting and
		    		// cell flags carried over to the new half.
		    		if(cell.pObj._Name == 20
		    				||cell.pObj._Name ==  21){
		    			if(cell.pObj._Name == 21)
		    			{
		    				// For name 21, the new half's object is replaced by a fresh HTE_Field
		    				// built on it, with the format string, hyperlink and braille copied
		    				// through _UndoObject.
		    				HTE_Field pFldTmp;		
		    				pFldTmp = new HTE_Field((byte)21
							,(String)null,(byte)0,newone.pObj,reportGenerator) ;
							newone.pObj = pFldTmp ;
							pFldTmp.CopyFomatString((HTE_Field)cell.pObj) ;
							// Hyperlink copy 
							if(cell.pObj._Hyperlink != null)                           
						    	pFldTmp._Hyperlink = cell.pObj._Hyperlink._UndoObject() ; 	
							if(cell.pObj.m_braille != null)	 
							{        
								pFldTmp.m_braille = cell.pObj.m_braille._UndoObject() ;
							}						
		    			}
		    			((HTE_Text)newone.pObj).bProtectAutoAdjust
	    				= ((HTE_Text)cell.pObj).bProtectAutoAdjust ;
	    				// addCellP equal to 2 forces auto adjust protection on the new half,
	    				// whatever the source cell had.
	    				if(reportInfo.addCellP == 2)
	    					((HTE_Text)newone.pObj).bProtectAutoAdjust = 1 ;
	    				((HTE_Text)newone.pObj).
	    				TblCell_CopyAttribute((HTE_Text)cell.pObj) ;    
	    				newone.F_HBCell = cell.F_HBCell ;
	    				newone.bRepeatFlag = cell.bRepeatFlag ;
	    				newone.bMergeFlag = cell.bMergeFlag ;
		    			newone._PrevInsert  = cell._PrevInsert ;
		    			newone._bSumValue = cell._bSumValue ;
		    			newone._bLastDisp = cell._bLastDisp ;
		    			newone.cellid = cell.cellid ;
	    				// copyflag also copies the content: the text is fetched through message
	    				// 1106 into MsgStr.SLParam and set into the new frame, and the spreadsheet
	    				// date-time is cloned.
	    				if(copyflag) {
	    					HTE_Frame pTmpPrev;
			        		HTE_Frame pTmp = (HTE_Frame)cell.pObj ;
							pTmp._ExeMsg(1106
										,MsgStr) ;
							String pData = MsgStr.SLParam ;
							pTmpPrev = (HTE_Frame)newone.pObj ;
			        		((HTE_Text)newone.pObj).
			        		TblCell_CopyAttributeCom
			        		((HTE_Text)cell.pObj) ;              
							pTmpPrev._SetString(pData,1,1,false) ;
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							// A hyperlink with an empty target string is realized from the field
							// value and styled with _SetHLinkTextAttr(1).
							if(pTmpPrev._Hyperlink != null
									&& pTmpPrev._Hyperlink.m_szTarget != null
									&& pTmpPrev._Hyperlink.m_szTarget.s.length() == 0)
							{
								pTmpPrev._Hyperlink._RealizeFieldValue() ;
								pTmpPrev._SetHLinkTextAttr(1);
							}
	    				}
		    		}
		    		// Marks carry over to the new half, and iMarkedChild counts it, so marked-cell
		    		// operations treat both halves as marked.
		    		if(cell.pObj._MarkFlag == 1) {
						newone.pObj._MarkFlag = 1 ;
						iMarkedChild++ ;
		    		}
		    	}
		    	else if(line._Name == 1) {
		    		// For a horizontal line, the new cell covers from the line down to the old
		    		// lower border, and the old cell now ends at the line.
		    		newone = Tbl_CreateCell(line,cell.lower, 
		    								cell.left, cell.right,null) ;
		    		if(reportInfo.addCellP == 1)
		    			reportInfo.cellArray.Add(newone) ;	
		    		newone.F_HBCell = cell.F_HBCell ;
		    		cell.lower = line ;
		    		if(cell.pObj._Name == 20
		    				||cell.pObj._Name ==  21){
		    			if(cell.pObj._Name == 21) {
		    				HTE_Field pFldTmp ;
		    				pFldTmp = new HTE_Field((byte)21
	    					,(String)null,(byte)0,newone.pObj,reportGenerator) ;
							newone.pObj = pFldTmp ;
							pFldTmp.CopyFomatString((HTE_Field)cell.pObj) ;
							// Hyperlink copy 
							if(cell.pObj._Hyperlink != null)                           
						    	pFldTmp._Hyperlink = cell.pObj._Hyperlink._UndoObject() ;
							if(cell.pObj.m_braille != null)
							{         
								pFldTmp.m_braille = cell.pObj.m_braille._UndoObject() ;
							}	
		    			} 
		    			((HTE_Text)newone.pObj).bProtectAutoAdjust
	    				= ((HTE_Text)cell.pObj).bProtectAutoAdjust ;
	    				if(reportInfo.addCellP == 2)
	    					((HTE_Text)newone.pObj).bProtectAutoAdjust = 1 ;	    			
			    		((HTE_Text)newone.pObj)
			    		.TblCell_CopyAttribute((HTE_Text)cell.pObj) ;    
	    				newone.F_HBCell = cell.F_HBCell ;
	    				newone.bRepeatFlag = cell.bRepeatFlag ;
	    				newone.bMergeFlag = cell.bMergeFlag ;
		    			newone._PrevInsert  = cell._PrevInsert ;
		    			newone._bSumValue = cell._bSumValue ;
		    			newone._bLastDisp = cell._bLastDisp ;
		    			newone.cellid = cell.cellid ;
	    				if(copyflag) 
	    				{
	    					HTE_Frame pTmpPrev;
			        		HTE_Frame pTmp = (HTE_Frame)cell.pObj ;
							pTmp._ExeMsg(1106
									,MsgStr) ;
							String pData = MsgStr.SLParam ;
							pTmpPrev = (HTE_Frame)newone.pObj ;
							pTmpPrev._SetString(pData,1,1,false) ;
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							if(pTmpPrev._Hyperlink != null
									&& pTmpPrev._Hyperlink.m_szTarget != null
									&& pTmpPrev._Hyperlink.m_szTarget.s.length() == 0)
							{
								pTmpPrev._Hyperlink._RealizeFieldValue() ;
								pTmpPrev._SetHLinkTextAttr(1);
							}
	    				}
		    		}
		    		if(cell.pObj._MarkFlag == 1) {
						newone.pObj._MarkFlag = 1 ;
						iMarkedChild++ ;
		    		}		    	}
		    	// Shrinks the old cell's object to its new borders; this runs only for cells that
		    	// were split.
		    	cell.TblCell_ChangeObjRect(true) ;
		    }
		}                    
	}
	//////////////////////////////////////////////////////////////////////////////
	//
	//  _IsIn
	//
	//
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean _IsIn(TMessage Msg)
	{     
		RECT rTmp ;
		POINT pMouse = new POINT() ;
		rTmp = new RECT(_ObjRect) ;
		// The hit area is the table rectangle widened by 48 units on every side through
		// _InflateRect; the mouse point comes from LPLo and LPHi.
		dc._InflateRect(rTmp,48,48);   
		pMouse.x = Msg.LPLo ;
		pMouse.y = Msg.LPHi ;
		return dc._PtInRect(rTmp,pMouse);
	}
	//////////////////////////////////////////////////////////////////////////////////
  	// 
  	//  Tbl_CreateCell
  	//
  	//////////////////////////////////////////////////////////////////////////////////
  	public TblCell Tbl_CreateCell( TblLine upper,TblLine lower,
  								TblLine left, TblLine right
  								,TblCell cend) 
    {
  		TblCell newone ;
	  	// Without an upper line, a bare cell is built and appended after cend or the tail instead
	  	// of being placed in order.
	  	if(upper!= null) 
	  		newone = new TblCell( upper,lower,left, right,reportGenerator) ;
	  	else
	  		newone = new TblCell(reportGenerator) ;
	  	newone.fw = null ;
	  	newone.bw = null ;
	  	// The first cell becomes both the head and the remembered tail.
	  	if(cheader == null) {
	  		cend2 = newone ;
	  		cheader = newone ;
	  		return newone  ;
	  	}
  	  	if(upper != null) {
	        TblCell cell = cheader ;
  	      	while(cell != null) {
	    	  // The list is kept in row order: the new cell passes a cell when its top is lower,
	    	  // or when the tops are equal and its left is the same or further right. For a new
	    	  // cell at top 100, left 50 and cells at (100,0) and (100,80), it passes the first
	    	  // and is inserted before the second.
	    	  if((newone.pObj._ObjRect.top> cell.pObj._ObjRect.top) 
	              ||(newone.pObj._ObjRect.top == cell.pObj._ObjRect.top  
	              &&newone.pObj._ObjRect.left  >=   
	                                      cell.pObj._ObjRect.left))  {
	             // The new cell goes after this one
	        	  	if(cell.fw == null)
	        	  		cend2 = cell ;
	             	cell = cell.fw ;
	          }
	          else
	          {
	              newone.fw = cell ;
	              newone.bw = cell.bw ;   
	              if(cell.bw != null) cell.bw.fw = newone ;
	              else if(cell == cheader) cheader = newone ;
	              cell.bw  = newone ;
	              return newone ;
	          }
	        }
  	  	} // End of search loop
  	  	// Reached when no later cell exists: the new cell goes after cend, or after the remembered
  	  	// tail when cend is null, and becomes the tail.
  	  	if(cend == null) cend = cend2 ;
  	  	cend.fw = newone ;
	    newone.bw = cend ;
		cend2 = newone ;
		return newone  ;
    }
	//////////////////////////////////////////////////////////////////////////////////
  	// 
  	//  Tbl_DeleteCell
  	//
  	//////////////////////////////////////////////////////////////////////////////////    
  	public void  Tbl_DeleteCell(TblCell cell) 
  		throws CloneNotSupportedException, IOException, IllegalAccessException
  		, NoSuchFieldException, InstantiationException, Exception
  	{                    
	  	TblLine line ;
	  	// The cell's own fw and bw are left as they were, so callers that saved the next cell
	  	// before deleting keep walking safely.
	  	if(cell.fw!= null) 
	  		cell.fw.bw = cell.bw ;
	  	if(cell.bw!= null) 
	  		cell.bw.fw = cell.fw ;
	  	else
	  		cheader = cell.fw ;
	  	// When the active cell goes away, activity moves to the next cell, or the previous one, or
	  	// nowhere, and the new active cell receives message 1040.
	  	if(cell == cActive) 
	  	{
	  		TMessage Msg ;
	  		if(cell.fw!= null)
	  		{
	  			cActive = cell.fw ; 
	  			cActive._SetActive(true) ;
	  		}
	  		else if(cell.bw!= null) 
	  		{
	  			cActive = cell.bw ;
	  			cActive._SetActive(true) ;
	  		}   
	  		else cActive = null ;
	  		if(cActive != null)
	  		{
	  			Msg = new TMessage() ;
	  			cActive._ExeMsg(1040,Msg) ; 
	  		}                                          
	  	}
	                        
	  	TblLine sline ;
	  	// Diagonals whose rectangle equals the cell's rectangle exactly belong to that cell and
	  	// are removed with it; sline is saved first because Tbl_DeleteLine relinks the list.
	  	for(line = dheader; line != null ; line = sline)
	  	{  
	  		sline = line.fw ;
	  		if(line._ObjRect.left == cell.pObj._ObjRect.left 
		            && line._ObjRect.top == cell.pObj._ObjRect.top
		            &&line._ObjRect.right == cell.pObj._ObjRect.right 
		            && line._ObjRect.bottom == cell.pObj._ObjRect.bottom) 
		    {
	  			Tbl_DeleteLine(line);
	  		}
	  	} 
  	  	// The cell object is released last, after the rectangle comparisons above have used it.
  	  	cell.pObj._DeleteObject() ;        
    }


	public void Tbl_ResortCells(){
	
		TblCell ptr;
		// Expects at least one cell: with none, count is 0 and get(count - 1) would be called with
		// -1.
		int count = 0;
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			count++;
		SortList[] pArray = new SortList[count];
		
		ArrayList v = new ArrayList();
		int i = 0;

		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			pArray[i] = new SortList();
			// Each entry holds a copy of the cell rectangle and the cell; the order comes from
			// RdComparator over these entries.
			pArray[i].cellR  = new RECT(ptr.pObj._ObjRect); 	
			pArray[i].pCell  = ptr; 	
			v.add(pArray[i]);
			i++;
		}
		Collections.sort(v, new RdComparator());
		
		// Relinks fw and bw in sorted order, then ends the tail and clears the new head's bw.
		for (i = 0; i < count - 1; i++){
			((SortList)v.get(i)).pCell.fw = ((SortList)v.get(i + 1)).pCell;
			((SortList)v.get(i + 1)).pCell.bw = ((SortList)v.get(i)).pCell;
		}
		((SortList)v.get(count - 1)).pCell.fw = null;
		cheader = ((SortList)v.get(0)).pCell;
		cheader.bw = null;
	}

	/**
	 * Points every cell border that used oldline at newline, and does so for both sides of each
	 * cell.
	 */
	public void Tbl_ChangeCellBorder(TblLine oldline, TblLine newline){

		TblCell 	ptr;

		if (oldline._Name == 2){ // vert line
			for (ptr = cheader; ptr != null; ptr = ptr.fw){
				if (ptr.right == oldline)
				    ptr.right = newline;
				if (ptr.left  == oldline)
				    ptr.left  = newline;
			}
		}
		else if (oldline._Name == 1){ // hori line
			for (ptr = cheader; ptr != null; ptr = ptr.fw)	{
				if (ptr.lower == oldline){
				    ptr.lower = newline;
				    // With copyValue above 0, the replacing horizontal line takes oldline's x
				    // extent, so a cell whose lower line changes keeps the same width.
				    if (reportInfo.copyValue > 0){
						newline._Start.x = oldline._Start.x;
						newline._End.x   = oldline._End.x;
						newline._ObjRect.left = oldline._Start.x;
						newline._ObjRect.right= newline._End.x;
					}
				}
				if (ptr.upper == oldline)
				    ptr.upper = newline;
			}
		}
	}

	/**
	 * Retargets only the cells lying at or beyond refgline: for a vertical line, cells whose upper
	 * line is at y ≥ refgline; for a horizontal one, cells whose left line is at x ≥ refgline. For
	 * example, when a vertical line is cut at y 300, cells starting at 300 or lower move to
	 * newline.
	 */
	public void Tbl_ChangeLRCellBorder(TblLine oldline, TblLine newline, int refgline){

		TblCell 	ptr;

		if (oldline._Name == 2){ // vert line
			for (ptr = cheader; ptr != null; ptr = ptr.fw){
				if (ptr.right == oldline)
					if (ptr.upper._Start.y >= refgline)
						ptr.right = newline;
				if (ptr.left  == oldline)
					if (ptr.upper._Start.y >= refgline)
						ptr.left  = newline;
			}
		}
		else if (oldline._Name == 1){ // hori line
			for (ptr = cheader; ptr != null; ptr = ptr.fw)	{
				if (ptr.lower == oldline){
					if (ptr.left._Start.x >= refgline)
						ptr.lower = newline;
				}
				if (ptr.upper == oldline)
					if (ptr.left._Start.x >= refgline)
						ptr.upper = newline;
			}
		}
	}

	/**
	 * Mirror of Tbl_ChangeLRCellBorder for the part before the cut: cells whose lower line is at y
	 * ≤ refgline, or whose right line is at x ≤ refgline, move to newline.
	 */
	public void Tbl_ChangeULCellBorder(TblLine oldline, TblLine newline, int refgline){

		TblCell 	ptr;

		if (oldline._Name == 2){ // vert line
			for (ptr = cheader; ptr != null; ptr = ptr.fw){
				if (ptr.right == oldline)
					if (ptr.lower._Start.y <= refgline)
						ptr.right = newline;
				if (ptr.left  == oldline)
					if (ptr.lower._Start.y <= refgline)
						ptr.left  = newline;
			}
		}
		else if (oldline._Name == 1){ // hori line
			for (ptr = cheader; ptr != null; ptr = ptr.fw)	{
				if (ptr.lower == oldline){
					if (ptr.right._Start.x <= refgline)
						ptr.lower = newline;
				}
				if (ptr.upper == oldline)
					if (ptr.right._Start.x <= refgline)
						ptr.upper = newline;
			}
		}
	}

	public TblLine Tbl_GetRightVLine(TblLine hline, TMessage Msg){

		TblLine ptr;
		// LPLo holds the mouse x.
		int 	mx = Msg.LPLo;

		for (ptr = vheader; ptr != null; ptr = ptr.fw){
			// Takes the first vertical line in list order at or right of the mouse that crosses
			// hline's y strictly inside its span; at the top line a vertical starting there also
			// counts, and at the last line one ending there counts.
			if (ptr._Start.x >= mx)
				if ((ptr._Start.y < hline._Start.y && hline._Start.y < ptr._End.y) ||
				(  hline == hheader && ptr._Start.y == hline._Start.y) ||
				(  hline.fw == null && ptr._End.y  == hline._Start.y)){
					return ptr;
				}
		}
		// When none qualifies, the last vertical line is returned, so the result is never null for
		// a non-empty list.
		return Tbl_GetLastVLine();
	}

	public TblLine Tbl_GetRightAttachedVLine(TblLine line){

		TblLine ptr;

		// Searches from the last vertical backward for one whose left equals line's right and
		// whose span includes line's y, ends included; the loop leaves ptr null when nothing
		// matches.
		for (ptr = Tbl_GetLastVLine(); ptr != null; ptr = ptr.bw){
			if ((line._ObjRect.right == ptr._ObjRect.left) &&
			    (ptr._Start.y <= line._Start.y) && (line._Start.y <= ptr._End.y)){
					return ptr;
			}
		}
		return ptr;
	}

	public TblLine Tbl_GetLeftVLine(TblLine hline, TMessage Msg){

		TblLine ptr;
		int mx = Msg.LPLo;

		// Mirror of Tbl_GetRightVLine: walks backward for the nearest vertical at or left of the
		// mouse, and falls back to vheader.
		for (ptr = Tbl_GetLastVLine(); ptr != null; ptr = ptr.bw){
			if (ptr._Start.x <= mx)
				if ((ptr._Start.y < hline._Start.y && hline._Start.y < ptr._End.y) ||
				(   hline == hheader && ptr._Start.y == hline._Start.y)   			   ||
				(   hline.fw == null && ptr._End.y  == hline._Start.y))
					return ptr;
		}
		return vheader;
	}

	public TblLine Tbl_GetLeftAttachedVLine(TblLine line){

		TblLine ptr;

		for (ptr = vheader; ptr != null; ptr = ptr.fw)
		{
			// Matches a vertical standing at line's left end, ends of its span included; null when
			// none does.
			if ((line._ObjRect.left == ptr._ObjRect.left) &&
		 	    (ptr._Start.y <= line._Start.y) && (line._Start.y <= ptr._End.y))
					return ptr;
	    }
		return ptr;
	}

	public TblLine Tbl_GetLowerHLine(TblLine vline, TMessage Msg){

		TblLine ptr;
		int my = Msg.LPHi;

		for (ptr = hheader; ptr != null; ptr = ptr.fw){
			// Vertical counterpart: the first horizontal at or below the mouse y crossing vline's
			// x, with the same edge rules for the first and last vertical line; the fallback is
			// the last horizontal.
			if (ptr._Start.y >= my)
				if ((ptr._Start.x < vline._Start.x && vline._Start.x < ptr._End.x) ||
				(  vline == vheader  && ptr._Start.x == vline._Start.x) ||
				(  vline.fw == null && ptr._End.x  == vline._Start.x))
					return ptr;
		}
		return Tbl_GetLastHLine();
	}

	public TblLine Tbl_GetLowerAttachedHLine(TblLine line){
		TblLine ptr;

		for (ptr = Tbl_GetLastHLine(); ptr != null; ptr = ptr.bw){
			// Matches a horizontal whose top equals line's bottom, which for a vertical line is
			// its lower end, and whose x span covers line's x; null when none does.
			if ((ptr._ObjRect.top == line._ObjRect.bottom) &&
		    	(ptr._Start.x <= line._Start.x) && (line._Start.x <= ptr._End.x))
					return ptr;
		}

		return ptr;
	}

	public TblLine Tbl_GetUpperHLine(TblLine vline, TMessage Msg){

		TblLine ptr;
		int my = Msg.LPHi;

		// Walks backward for the nearest horizontal at or above the mouse y crossing vline's x;
		// the fallback is hheader.
		for (ptr = Tbl_GetLastHLine(); ptr != null; ptr = ptr.bw){
			if (ptr._Start.y <= my)
				if ((ptr._Start.x < vline._Start.x && vline._Start.x < ptr._End.x) ||
				(   vline == vheader  && ptr._Start.x == vline._Start.x) 					||
				(   vline.fw == null && ptr._End.x  == vline._Start.x))
					return ptr;
		}
		return hheader;
	}

	public TblLine Tbl_GetUpperAttachedHLine(TblLine line){
		TblLine ptr;
		for (ptr = hheader; ptr != null; ptr = ptr.fw){
			// Matches a horizontal at line's top, that is a vertical line's upper end, ends of its
			// x span included.
			if ((ptr._ObjRect.top == line._ObjRect.top) &&
			    (ptr._Start.x <= line._Start.x) && (line._Start.x <= ptr._End.x))
			    	return ptr;
		}
		return ptr;
	}

	public TblLine Tbl_GetLastVLine(){

		TblLine ptr;

		// Requires a non-empty vertical list; the empty loop body walks to the tail.
		for (ptr = vheader; ptr.fw != null; ptr = ptr.fw);
			return ptr;
	}

	public TblLine Tbl_GetLastHLine(){

		TblLine ptr;

		for (ptr = hheader; ptr.fw != null; ptr = ptr.fw);
			return ptr;

	}

	public TblLine Tbl_Lefter(TblLine line1, TblLine line2){

		// Ties go to line1, which also holds for the three helpers below.
		return line1._Start.x <= line2._Start.x ? line1: line2;
	}

	public TblLine Tbl_Righter(TblLine line1, TblLine line2){

		return line1._End.x >= line2._End.x ? line1: line2;
	}

	public TblLine Tbl_Upper(TblLine line1, TblLine line2){

		return line1._Start.y <= line2._Start.y ? line1: line2;
	}

	public TblLine Tbl_Lower(TblLine line1, TblLine line2){

		return line1._End.y >= line2._End.y ? line1: line2;
	}

	public boolean Tbl_HMeetVOnRight(TblLine hline, TblLine vline){

		// True when hline's right end lies on vline, the vertical span's ends included.
		return hline._End.x == vline._Start.x &&
				hline._Start.y >= vline._Start.y &&	hline._Start.y <= vline._End.y;
	}

	public boolean Tbl_HMeetVOnLeft(TblLine line1, TblLine line2){

		// True when line1's left end shares line2's x and line1's y lies within line2's span, ends
		// included.
		return line1._Start.x == line2._Start.x  &&
		       line1._Start.y>= line2._Start.y  && line1._Start.y<= line2._End.y;
	}

	public boolean Tbl_VMeetHOnLower(TblLine line1, TblLine line2){

		// True when the vertical line1's lower end lies on the horizontal line2, its x within
		// line2's span.
		return line1._End.y == line2._Start.y &&
	   		   line1._Start.x >= line2._Start.x && line1._Start.x <= line2._End.x;
	}

	public boolean Tbl_VMeetHOnUpper(TblLine line1, TblLine line2){

		// True when line1's upper end lies on line2.
		return line1._Start.y == line2._Start.y &&
		       line1._Start.x >= line2._Start.x && line1._Start.x <= line2._End.x;
	}

	public boolean Tbl_DMeetVOnRight(TblLine dline, TblLine vline){
		// A diagonal meets vline on its right only if its bounding box's right edge is at vline's
		// x.
		if (dline._ObjRect.right != vline._Start.x)
			return false;

		// The end at the right edge (End when End.x equals the box's right, otherwise Start) must
		// have a y inside vline's span. For a diagonal from (100,200) to (300,400), End is that
		// end and y 400 must lie within vline.
		if (!(( dline._End.x ==   dline._ObjRect.right) &&
			  (dline._End.y >= vline._Start.y && dline._End.y <= vline._End.y)  ||
			  ( dline._End.x !=   dline._ObjRect.right) &&
			  (dline._Start.y >= vline._Start.y && dline._Start.y <= vline._End.y)))
			  return false;

		// When the box only touches vline at one of vline's ends, another vertical at the same x
		// that holds the endpoint without merely touching takes the diagonal, and false is
		// returned for vline.
		if( (dline._ObjRect.top == vline._End.y) || (dline._ObjRect.bottom == vline._Start.y))
			for( TblLine ptr= vheader; ptr != null; ptr = ptr.fw)
				if ((ptr != vline) && ( dline._ObjRect.right == ptr._Start.x) &&
					(( dline._End.x ==   dline._ObjRect.right) &&
	 			 (   dline._End.y >= ptr._Start.y && dline._End.y <= ptr._End.y ) ||
       	 			 ( dline._End.x !=   dline._ObjRect.right     ) &&
	       			 (dline._Start.y >= ptr._Start.y && dline._Start.y<= ptr._End.y)) &&
				dline._ObjRect.top != ptr._End.y && dline._ObjRect.bottom != ptr._Start.y)
					return false;
		return true;
	}

	public boolean Tbl_DMeetVOnLeft(TblLine dline, TblLine vline){

		// Mirror of Tbl_DMeetVOnRight for the box's left edge: the left-side endpoint must lie on
		// vline, and the same tie rule with other verticals applies.
		if (dline._ObjRect.left != vline._Start.x)
			return false;

		if (!(( dline._Start.x == dline._ObjRect.left) &&
		      (dline._Start.y >= vline._Start.y && dline._Start.y <= vline._End.y)  ||
		      (dline._Start.x != dline._ObjRect.left) &&
		      (dline._End.y >= vline._Start.y && dline._End.y <= vline._End.y)))
			  return false;

		if( (dline._ObjRect.top == vline._End.y) || (dline._ObjRect.bottom == vline._Start.y))
			for( TblLine ptr= vheader; ptr != null; ptr = ptr.fw)
				if ((ptr != vline) && ( dline._ObjRect.left == ptr._Start.x) &&
        		          (( dline._Start.x == dline._ObjRect.left) &&
		        	   (   dline._Start.y >= ptr._Start.y && dline._Start.y <= ptr._End.y ) ||
	       	         ( dline._Start.x !=   dline._ObjRect.left) &&
		        	   (dline._End.y >= ptr._Start.y && dline._End.y <= ptr._End.y))  &&
			      dline._ObjRect.top != ptr._End.y && dline._ObjRect.bottom != ptr._Start.y)
					return false;

		return true;
	}

	public boolean Tbl_DMeetHOnLower(TblLine dline, TblLine hline){

		// Horizontal version: the box's bottom must be at hline's y, and the endpoint at the
		// bottom edge must lie within hline's x span.
		if (dline._ObjRect.bottom != hline._Start.y)
			return false;

		if (!(( dline._End.y == dline._ObjRect.bottom) &&
		      (dline._End.x >= hline._Start.x && dline._End.x <= hline._End.x)  ||
		      (dline._End.y != dline._ObjRect.bottom) &&
		      (dline._Start.x >= hline._Start.x && dline._Start.x <= hline._End.x)))
			  return false;

		// If the box only touches hline at one of hline's ends, a different horizontal at the same
		// y that holds the endpoint wins.
		if ((dline._ObjRect.left == hline._End.x) || (dline._ObjRect.right == hline._Start.x))
			for(TblLine ptr = hheader; ptr != null; ptr = ptr.fw)
				if ((ptr != hline) && ( dline._ObjRect.bottom == ptr._Start.y) &&
			 	        (( dline._End.y ==  dline._ObjRect.bottom) &&
 					  (   dline._End.x  >= ptr._Start.x && dline._End.x <= ptr._End.x ) ||
              				  ( dline._End.y != dline._ObjRect.bottom) &&
					  (dline._Start.x >= ptr._Start.x && dline._Start.x <= ptr._End.x)) &&
                        dline._ObjRect.left != ptr._End.x && dline._ObjRect.right != ptr._Start.x)
                                return false;

		return true;
	}

	public boolean Tbl_DMeetHOnUpper(TblLine dline, TblLine hline){

		// Mirror for the box's top edge against hline.
		if (dline._ObjRect.top != hline._Start.y)
			return false;

		if (!(( dline._Start.y == dline._ObjRect.top) &&
		      (dline._Start.x >= hline._Start.x && dline._Start.x <= hline._End.x)  ||
		      (dline._Start.y != dline._ObjRect.top) &&
		      (dline._End.x >= hline._Start.x && dline._End.x <= hline._End.x)))
			  return false;

		if( (dline._ObjRect.left == hline._End.x) || (dline._ObjRect.right == hline._Start.x))
			for(TblLine ptr=hheader; ptr != null; ptr = ptr.fw)
				if ((ptr != hline) && ( dline._ObjRect.top == ptr._Start.y) &&
					  ((dline._Start.y ==  dline._ObjRect.top) &&
      					 (   dline._Start.x >= ptr._Start.x && dline._Start.x <= ptr._End.x ) ||
    			           ( dline._Start.y !=  dline._ObjRect.top) &&
      					 (dline._End.x >= ptr._Start.x && dline._End.x <= ptr._End.x)) &&
                    		  dline._ObjRect.left != ptr._End.x && dline._ObjRect.right != ptr._Start.x)
                    			return false;

		return true;
	}

	public boolean Tbl_NoOtherBetweenLines(TblLine line1, TblLine line2){

		// Walks from line1 forward to line2, so line2 must come later in the same list. For
		// horizontal lines it returns false when a line between them crosses the junction x, where
		// the left line ends and the right one starts; with the junction at 500, a line from 400
		// to 600 blocks.
		if (line1._Name == 1) {
			for (TblLine ptr = line1.fw; ptr != line2; ptr = ptr.fw)
				if ((ptr._Start.x < Tbl_Lefter(line1,line2)._End.x) &&
					(ptr._End.x > Tbl_Righter(line1,line2)._Start.x))
						return false;
		}
		else {
		    // Vertical case: a line between them whose y span crosses the junction y blocks the
		    // join.
		    for (TblLine ptr = line1.fw; ptr != line2; ptr = ptr.fw)
				if ((ptr._Start.y < Tbl_Upper(line1,line2)._End.y) &&
			    	(ptr._End.y > Tbl_Lower(line1,line2)._Start.y))
			    		return false;
		}

		return true;
	}

	public void Tbl_ChangeRectangle(){

		// Relies on sorted lists: the first vertical gives the left edge, the first horizontal the
		// top, and the last of each the right and bottom.
		_ObjRect.left    = vheader._Start.x;
		_ObjRect.top     = hheader._Start.y;
		_ObjRect.right   = Tbl_GetLastVLine()._Start.x;
		_ObjRect.bottom  = Tbl_GetLastHLine()._Start.y;
		// The duplicate, both rounded frames and the background image each get their own copy of
		// the new rectangle, so later edits to one do not reach the others.
		if (_Duplicate != null)
			_Duplicate._ObjRect = new RECT( _ObjRect);

		if (pRndRectObj != null){
			if (pRndRectObj._Duplicate != null)
				pRndRectObj._Duplicate._ObjRect = new RECT( _ObjRect);
			pRndRectObj._ObjRect = new RECT( _ObjRect);
		}
		if (pRndRectObj60 != null){
			if (pRndRectObj60._Duplicate != null)
				pRndRectObj60._Duplicate._ObjRect = new RECT( _ObjRect);
			pRndRectObj60._ObjRect = new RECT( _ObjRect);
		}

		if (pBkImage != null)
			pBkImage._ObjRect = new RECT( _ObjRect);
	}

	public boolean Tbl_IsMouseOnThePoint(int x, int y, TMessage Msg){

		int mx = Msg.LPLo;
		int my = Msg.LPHi;

		// Hit box is 3*16 units on every side of (x, y).
		if (mx >= x - 3 * 16 && mx <= x + 3 * 16 &&
		    my >= y - 3 * 16 && my <= y + 3 * 16)
			return true;
		else
			return false;
	}

	public boolean Tbl_FindHVLine(TMessage Msg, TblLine line){

		// line is only a loop variable: the caller's reference is not changed, so only the boolean
		// reports the hit.
		for (line = vheader; line != null; line = line.fw)
			if (line._IsIn(Msg))
				return true;
		for (line = hheader; line != null; line = line.fw)
			if (line._IsIn(Msg))
				return true;
		return false;
	}

	public boolean Tbl_FindHideColumnLine(TMessage Msg, TblLine line){

		// Only full-height verticals, spanning exactly like vheader, are tested; the first line is
		// skipped because hiding needs a column to its left.
		for (line = vheader.fw; line != null; line = line.fw)
			if (line._Start.y == vheader._Start.y && line._End.y == vheader._End.y)
				if (line._IsInHideColumn(Msg))
				return true;
		return false;
	}

	public boolean Tbl_FindShowColumnLine(TMessage Msg, TblLine line){

		// Same full-height filter, but the first vertical is included.
		for (line = vheader; line != null; line = line.fw)
			if (line._Start.y == vheader._Start.y && line._End.y == vheader._End.y)
				if (line._IsInShowColumn(Msg))
					return true;
		return false;
	}

	public void Tbl_GetDeltaXAtDynamic(TblLine line){

		TblCell ptr;

		// leftdx starts at the distance to x 0, and rightdx at 32000 minus the line's x.
		leftdx    =   line._Start.x;
		rightdx   =   32000 - line._Start.x;
		// Dynamic policy: cells whose right border is the line, and cells straddling it without
		// being left-bounded by it, shrink leftdx to their TblCell_GetExtraDeltaX; rightdx stays
		// as set, because everything to the right moves along.
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			if (ptr.right == line || (ptr.left !=  line) &&
		    	(ptr.pObj._ObjRect.left  <= line._Start.x) &&
			    (ptr.pObj._ObjRect.right  > line._Start.x))
					leftdx = Global.intMIN (leftdx,ptr.TblCell_GetExtraDeltaX());
	}

	public void Tbl_GetDeltaXAtStatic(TblLine line){

		TblCell ptr;

		leftdx    =   line._Start.x;
		rightdx   =   32000 - line._Start.x;
		// Static policy: cells left of the line, whose right border it is, limit leftdx, and cells
		// right of it, whose left border it is, limit rightdx.
		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			if (ptr.right == line)
				leftdx = Global.intMIN (leftdx, ptr.TblCell_GetExtraDeltaX());
		}
		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			if (ptr.left == line)
		    		rightdx = Global.intMIN (rightdx, ptr.TblCell_GetExtraDeltaX());
		}
	}

	public void Tbl_GetDeltaYAtDynamic(TblLine line){

		TblCell ptr;

		upperdy    =   line._Start.y;
		lowerdy    =   32000 - line._Start.y;
		// Vertical counterpart of the dynamic case: cells bounded below by the line, or crossing
		// it, limit upperdy; lowerdy keeps its start value.
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			if (ptr.lower == line || (ptr.upper !=  line) &&
	    	   (ptr.pObj._ObjRect.top    <= line._Start.y) &&
		       (ptr.pObj._ObjRect.bottom  > line._Start.y))
			        upperdy = Global.intMIN (upperdy, ptr.TblCell_GetExtraDeltaY());
	}

	public void Tbl_GetDeltaYAtStatic(TblLine line){

		TblCell ptr;

		upperdy    =   line._Start.y;
		lowerdy    =   32000 - line._Start.y;
		// Static case: cells above the line limit upperdy, cells below it limit lowerdy.
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			if (ptr.lower == line)
				upperdy = Global.intMIN (upperdy, ptr.TblCell_GetExtraDeltaY());
		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			if (ptr.upper == line)
		    		lowerdy = Global.intMIN (lowerdy, ptr.TblCell_GetExtraDeltaY());
		}
	}

	public boolean Tbl_DeleteLine(TblLine dline){

		 // Works for any of the three lists, because it only uses fw and bw; later lines have
		 // their bId reduced by one to stay position indexes.
		 if (dline.bw != null)
		    dline.bw.fw = dline.fw;

		if (dline.fw != null){
			for (TblLine ptr = dline.fw; ptr != null; ptr = ptr.fw)
			    ptr.bId--;
			dline.fw.bw = dline.bw;
		}
		// Only dheader is updated when a head is removed; the horizontal and vertical heads are
		// not touched here, so those lists' first lines must not be passed in.
		if (dline == dheader)
		    dheader = dline.fw;

		// Deleting a diagonal calls _EnableScroll(true).
		if (dline._Name == 3) // only for diagonal line
			_EnableScroll(true);
		
		if (savelast == dline) savelast = null;
		return true;
	}

	public void Tbl_ResortHLines(Table pSplited)
			throws CloneNotSupportedException
	{
		// idinx renumbers every line of the merged list from 0 in final order.
		int idinx = 0;
		TblLine spline  = pSplited.hheader;
		TblLine next   = this.hheader;
		
		while (next != null) {
			
			// Merges pSplited's horizontal lines into this list by y. A split line is handled when
			// the current line of this list is at or below it.
			if (spline != null && (next._Start.y >= spline._Start.y)){

				// Same y, with this line ending where the split line starts, and either equal pens
				// or both carrying F_HBLine bit 1: the two are fused into one longer line.
				if ((next._Start.y == spline._Start.y) && (next._End.x == spline._Start.x) && (
					(next._Attribute.pen_style   == spline._Attribute.pen_style   &&
				     next._Attribute.pen_color   == spline._Attribute.pen_color   &&
				     next._Attribute.pen_width   == spline._Attribute.pen_width) ||
				    ((next.F_HBLine & 1) > 0 && (spline.F_HBLine & 1) > 0) ) )
				{

					// Fusing: segment attributes are appended, segment ends are redirected, the
					// line is stretched to the split line's end, and the split table's cells move
					// onto it. next is not advanced, so it can fuse again with the following split
					// line.
					next.AddSegAttr(spline, 1);

					Tbl_ChangeSegLine(spline, next, true);

					next._End.x = next._ObjRect.right = spline._End.x;

					for (TblCell ptr = pSplited.cheader; ptr != null; ptr = ptr.fw ){
						if (ptr.upper == spline)     ptr.upper = next;
						else if (ptr.lower == spline)  ptr.lower = next;
					}
					next._ArrangeSegAttr();
					spline = spline.fw;
					continue;
				}
				else if (next._Start.y > spline._Start.y){
				
					TblLine spline2  = spline.fw;
					if (next.bw != null){
						next.bw.fw = spline;
						spline.bw  = next.bw;
						spline.fw  = next;
						next.bw = spline;
					}
					else{	//  top
						this.hheader = spline;
						spline.bw  = null;
						spline.fw  = next;
						next.bw	   = spline;
					}
					spline.bId = idinx++;
					spline = spline2;
		        	continue;
				}
			}

			// Current line is kept and numbered, and the walk moves on.
			next.bId = idinx++;
			next = next.fw;
		}
	}

    // The segment-line rearranging and undo logic for table lines, plus the point lookups that
    // find the nearest vertical or horizontal line for a mouse position.

	public void Tbl_ChangeSegLine(TblLine before , TblLine newone , boolean mode)
	{
		TblLine vline, hline;
		int i, j, inx;
		// Null arguments or disabled segment processing leave everything unchanged.
		if(before == null || newone == null || bSegLineProcess == 0) return;
		// When a horizontal line is replaced, every vertical line's segments are re-pointed,
		// working on both segment sets: Set_UpDownSegAttr(j) is called before touching pSegAttr
		// and nSegAttr, and ClearSegAttr and Reset_UpDownSegAttr(j) after.
		if(before._Name == 1)
		{
			vline = vheader;
			while(vline != null)
			{
				for(j = 0; j < 2; j++)
				{
					vline.Set_UpDownSegAttr(j);
					for(i = 0; i < vline.nSegAttr; i++)
					{
						// mode true re-points on every vertical; mode false only on verticals
						// lying wholly right of before.
						if(mode || (!mode && before._ObjRect.right < vline._ObjRect.left))
						{
							// References to before become newone; detached ends (null) whose
							// stored y is newone's top, on a vertical within newone's x span, are
							// also bound to newone.
							if(vline.pSegAttr[i].StartPos == before)
							{
								vline.pSegAttr[i].StartPos = newone;
							}
							else if(vline.pSegAttr[i].StartPos == null && vline.pSegAttr[i].Start.y == newone._ObjRect.top && (vline._ObjRect.left >= newone._ObjRect.left && vline._ObjRect.left <= newone._ObjRect.right))
							{
								vline.pSegAttr[i].StartPos = newone;
							}
							if(vline.pSegAttr[i].EndPos == before)
							{
								vline.pSegAttr[i].EndPos = newone;
							}
							else if(vline.pSegAttr[i].EndPos == null && vline.pSegAttr[i].End.y == newone._ObjRect.top && (vline._ObjRect.left >= newone._ObjRect.left && vline._ObjRect.left <= newone._ObjRect.right))
							{
								vline.pSegAttr[i].EndPos = newone;
							}
							// A segment that now starts and ends on the same line is removed by
							// shifting later entries down. i is stepped back so the shifted entry
							// is checked: with three segments and index 1 removed, entry 2 moves
							// to 1 and is read next.
							if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos == vline.pSegAttr[i].EndPos)
							{
								if(vline.nSegAttr - i - 1 > 0)
								{
									for(inx = 0; inx < (vline.nSegAttr - i - 1); inx++)
									{
										vline.pSegAttr[i + inx] = vline.pSegAttr[i + 1 + inx];
									}
								}
								vline.nSegAttr --;
								// With no segments left, the array is dropped as well.
								if(vline.nSegAttr == 0) vline.pSegAttr = null;
								i--;
							}
						}
					}
					vline.ClearSegAttr();
					vline.Reset_UpDownSegAttr(j);
				}
				vline = vline.fw;
			}
		}
		else if(before._Name == 2)
		{
			// Vertical replacement is the same pass over horizontal lines, using x positions and,
			// for mode false, only lines wholly below before.
			hline = hheader;
			while(hline != null)
			{
				for(j = 0; j < 2; j++)
				{
					hline.Set_UpDownSegAttr(j);
					for(i = 0; i < hline.nSegAttr; i++)
					{
						if(mode || (!mode && before._ObjRect.bottom < hline._ObjRect.top))
						{
							if(hline.pSegAttr[i].StartPos == before)
							{
								hline.pSegAttr[i].StartPos = newone;
							}
							else if(hline.pSegAttr[i].StartPos == null && hline.pSegAttr[i].Start.x == newone._ObjRect.left && (hline._ObjRect.top >= newone._ObjRect.top && hline._ObjRect.top <= newone._ObjRect.bottom))
							{
								hline.pSegAttr[i].StartPos = newone;
							}
							if(hline.pSegAttr[i].EndPos == before)
							{
								hline.pSegAttr[i].EndPos = newone;
							}
							else if(hline.pSegAttr[i].EndPos == null && hline.pSegAttr[i].End.x == newone._ObjRect.left && (hline._ObjRect.top >= newone._ObjRect.top && hline._ObjRect.top <= newone._ObjRect.bottom))
							{
								hline.pSegAttr[i].EndPos = newone;
							}
							if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos == hline.pSegAttr[i].EndPos)
							{
								if(hline.nSegAttr - i - 1 > 0)
								{
									for(inx = 0; inx < (hline.nSegAttr - i - 1); inx++)
									{
										hline.pSegAttr[i + inx] = hline.pSegAttr[i + 1 + inx];
									}
								}
								hline.nSegAttr --;
								if(hline.nSegAttr == 0) hline.pSegAttr = null;
								i--;
							}
						}
					}
					hline.ClearSegAttr();
					hline.Reset_UpDownSegAttr(j);
				}
				hline = hline.fw;
			}
		}
	}

	public void Tbl_UndoSegLine()
	{
		TblLine vline, hline;
		int i, j;
		// Re-binds every segment end to the current line objects after the lists were rebuilt. A
		// vertical's segment whose two ends share a bId equal to a horizontal's bId is bound to
		// that horizontal at both ends.
		if(bSegLineProcess == 0) return;
		vline = vheader;
		while(vline != null)
		{
			for(j = 0; j < 2; j++)
			{
				vline.Set_UpDownSegAttr(j);
				for(i = 0; i < vline.nSegAttr; i++)
				{
					hline = hheader;
					while(hline != null)
					{
						if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].StartPos.bId == vline.pSegAttr[i].EndPos.bId && vline.pSegAttr[i].StartPos.bId == hline.bId)
						{
							vline.pSegAttr[i].StartPos = hline;
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						else if(vline.pSegAttr[i].StartPos != null && 
							vline.pSegAttr[i].StartPos._ObjRect.left == hline._ObjRect.left &&
							vline.pSegAttr[i].StartPos._ObjRect.right == hline._ObjRect.right &&
							vline.pSegAttr[i].StartPos._ObjRect.top == hline._ObjRect.top &&
							vline.pSegAttr[i].StartPos._ObjRect.bottom == hline._ObjRect.bottom)
						{
							vline.pSegAttr[i].StartPos = hline;
						}
						else if(vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].EndPos._ObjRect.left == hline._ObjRect.left &&
							vline.pSegAttr[i].EndPos._ObjRect.right == hline._ObjRect.right &&
							vline.pSegAttr[i].EndPos._ObjRect.top == hline._ObjRect.top &&
							vline.pSegAttr[i].EndPos._ObjRect.bottom == hline._ObjRect.bottom)
						{
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						hline = hline.fw;
					}
				}
				vline.ClearSegAttr();
				vline.Reset_UpDownSegAttr(j);
			}
			vline = vline.fw;
		}
		// The same re-binding is then done for horizontal lines against the verticals.
		hline = hheader;
		while(hline != null)
		{
			for(j = 0; j < 2; j++)
			{
				hline.Set_UpDownSegAttr(j);
				for(i = 0; i < hline.nSegAttr; i++)
				{
					vline = vheader;
					while(vline != null)
					{
						if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].StartPos.bId == hline.pSegAttr[i].EndPos.bId && hline.pSegAttr[i].StartPos.bId == vline.bId)
						{
							hline.pSegAttr[i].StartPos = vline;
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						else if(hline.pSegAttr[i].StartPos != null && 
							hline.pSegAttr[i].StartPos._ObjRect.left == vline._ObjRect.left &&
							hline.pSegAttr[i].StartPos._ObjRect.top == vline._ObjRect.top &&
							hline.pSegAttr[i].StartPos._ObjRect.right == vline._ObjRect.right &&
							hline.pSegAttr[i].StartPos._ObjRect.bottom == vline._ObjRect.bottom)
						{
							hline.pSegAttr[i].StartPos = vline;
						}
						else if(hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].EndPos._ObjRect.left == vline._ObjRect.left &&
							hline.pSegAttr[i].EndPos._ObjRect.right == vline._ObjRect.right &&
							hline.pSegAttr[i].EndPos._ObjRect.top == vline._ObjRect.top &&
							hline.pSegAttr[i].EndPos._ObjRect.bottom == vline._ObjRect.bottom)
						{
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						vline = vline.fw;
					}
				}
				hline.ClearSegAttr();
				hline.Reset_UpDownSegAttr(j);
			}
			hline = hline.fw;
		}
	}

	public void Tbl_ArrangeSegLineForSplitColumn()
	{
		TblLine vline, hline, vlast;
		int i, j, inx;
		// Run on the table produced by Tbl_SplitColumn; vlast is the last vertical, the right edge
		// of the split area.
		if(bSegLineProcess == 0) return;
		vlast = null;
		vline = vheader;
		while(vline != null)
		{
			vlast = vline;
			vline = vline.fw;
		}
		// Vertical lines' segment ends are re-bound by shared bId, or to the horizontal at the
		// same top whose x span contains the old end's left.
		vline = vheader;
		while(vline != null)
		{
			for(j = 0; j < 2; j++)
			{
				vline.Set_UpDownSegAttr(j);
				for(i = 0; i < vline.nSegAttr; i++)
				{
					hline = hheader;
					while(hline != null)
					{
						if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].StartPos.bId == vline.pSegAttr[i].EndPos.bId && vline.pSegAttr[i].StartPos.bId == hline.bId)
						{
							vline.pSegAttr[i].StartPos = hline;
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						else if(vline.pSegAttr[i].StartPos != null && 
							vline.pSegAttr[i].StartPos._ObjRect.top == hline._ObjRect.top &&
							(vline.pSegAttr[i].StartPos._ObjRect.left >= hline._ObjRect.left && vline.pSegAttr[i].StartPos._ObjRect.left <= hline._ObjRect.right))
						{
							vline.pSegAttr[i].StartPos = hline;
						}
						else if(vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].EndPos._ObjRect.top == hline._ObjRect.top &&
							(vline.pSegAttr[i].EndPos._ObjRect.left >= hline._ObjRect.left && vline.pSegAttr[i].EndPos._ObjRect.left <= hline._ObjRect.right))
						{
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						hline = hline.fw;
					}
				}
				vline.ClearSegAttr();
				vline.Reset_UpDownSegAttr(j);
			}
			vline = vline.fw;
		}
		hline = hheader;
		while(hline != null)
		{
			for(j = 0; j < 2; j++)
			{
				hline.Set_UpDownSegAttr(j);
				for(i = 0; i < hline.nSegAttr; i++)
				{
					// Horizontal segments lying wholly at or left of the first vertical fall
					// outside the split area and are removed, with the same shift-and-step-back as
					// elsewhere.
					if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left <= vheader._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left <= vheader._ObjRect.left)
					{
						if(hline.nSegAttr - i - 1 > 0)
						{
							for(inx = 0; inx < (hline.nSegAttr - i - 1); inx++)
							{
								hline.pSegAttr[i + inx] = hline.pSegAttr[i + 1 + inx];
							}
						}
						hline.nSegAttr --;
						if(hline.nSegAttr == 0) hline.pSegAttr = null;
						i--;
					}
					else if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left >= vlast._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left >= vlast._ObjRect.left)
					{
						hline.nSegAttr = i;
					}
					else
					{
						// A segment crossing the first vertical is clipped to start there, or one
						// crossing the last vertical to end there, before its ends are re-bound by
						// bId or identical rectangle.
						if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left < vheader._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left > vheader._ObjRect.left)
						{
							hline.pSegAttr[i].StartPos = vheader;
						}
						else if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left < vlast._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left > vlast._ObjRect.left)
						{
							hline.pSegAttr[i].EndPos = vlast;
						}
						vline = vheader;
						while(vline != null)
						{
							if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && 
								hline.pSegAttr[i].StartPos.bId == hline.pSegAttr[i].EndPos.bId && hline.pSegAttr[i].StartPos.bId == vline.bId)
							{
								hline.pSegAttr[i].StartPos = vline;
								hline.pSegAttr[i].EndPos = vline;
								break;
							}
							else if(hline.pSegAttr[i].StartPos != null && 
								hline.pSegAttr[i].StartPos._ObjRect.left == vline._ObjRect.left &&
								hline.pSegAttr[i].StartPos._ObjRect.right == vline._ObjRect.right &&
								hline.pSegAttr[i].StartPos._ObjRect.top == vline._ObjRect.top &&
								hline.pSegAttr[i].StartPos._ObjRect.bottom == vline._ObjRect.bottom)
							{
								hline.pSegAttr[i].StartPos = vline;
							}
							else if(hline.pSegAttr[i].EndPos != null && 
								hline.pSegAttr[i].EndPos._ObjRect.left == vline._ObjRect.left &&
								hline.pSegAttr[i].EndPos._ObjRect.right == vline._ObjRect.right &&
								hline.pSegAttr[i].EndPos._ObjRect.top == vline._ObjRect.top &&
								hline.pSegAttr[i].EndPos._ObjRect.bottom == vline._ObjRect.bottom)
							{
								hline.pSegAttr[i].EndPos = vline;
								break;
							}
							vline = vline.fw;
						}
					}
				}
				hline.ClearSegAttr();
				hline.Reset_UpDownSegAttr(j);
			}
			hline = hline.fw;
		}
	}

	public void Tbl_ArrangeSegLineForSplitRow()
	{
		TblLine vline, hline, hlast, vlast;
		int i, j, inx;
		// Row counterpart for Tbl_SplitRow: hlast is the bottom edge of the split area.
		if(bSegLineProcess == 0) return;
		hlast = vlast = null;
		hline = hheader;
		while(hline != null)
		{
			hlast = hline;
			hline = hline.fw;
		}
		vline = vheader;
		while(vline != null)
		{
			vlast = vline;
			vline = vline.fw;
		}
		// Horizontal segment ends are re-bound by bId, or to the vertical at the same x whose span
		// contains the old end's top.
		hline = hheader;
		while(hline != null)
		{
			for(j = 0; j < 2; j++)
			{
				hline.Set_UpDownSegAttr(j);
				for(i = 0; i < hline.nSegAttr; i++)
				{
					vline = vheader;
					while(vline != null)
					{
						if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].StartPos.bId == hline.pSegAttr[i].EndPos.bId && hline.pSegAttr[i].StartPos.bId == vline.bId)
						{
							hline.pSegAttr[i].StartPos = vline;
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						else if(hline.pSegAttr[i].StartPos != null && 
							hline.pSegAttr[i].StartPos._ObjRect.left == vline._ObjRect.left &&
							(hline.pSegAttr[i].StartPos._ObjRect.top >= vline._ObjRect.top && hline.pSegAttr[i].StartPos._ObjRect.top <= vline._ObjRect.bottom))
						{
							hline.pSegAttr[i].StartPos = vline;
						}
						else if(hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].EndPos._ObjRect.left == vline._ObjRect.left &&
							(hline.pSegAttr[i].EndPos._ObjRect.top >= vline._ObjRect.top && hline.pSegAttr[i].EndPos._ObjRect.top <= vline._ObjRect.bottom))
						{
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						vline = vline.fw;
					}
				}
				hline.ClearSegAttr();
				hline.Reset_UpDownSegAttr(j);
			}
			hline = hline.fw;
		}
		vline = vheader;
		while(vline != null)
		{
			for(j = 0; j < 2; j++)
			{
				vline.Set_UpDownSegAttr(j);
				for(i = 0; i < vline.nSegAttr; i++)
				{
					// Vertical segments at or above the first horizontal are removed, the first
					// one at or below the last horizontal truncates the list, and crossing ones
					// are clipped, before re-binding.
					if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top <= hheader._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top <= hheader._ObjRect.top)
					{
						if(vline.nSegAttr - i - 1 > 0)
						{
							for(inx = 0; inx < (vline.nSegAttr - i - 1); inx++)
							{
								vline.pSegAttr[i + inx] = vline.pSegAttr[i + 1 + inx];
							}
						}
						vline.nSegAttr --;
						if(vline.nSegAttr == 0) vline.pSegAttr = null;
						i--;
					}
					else if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top >= hlast._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top >= hlast._ObjRect.top)
					{
						vline.nSegAttr = i;
					}
					else
					{
						if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top < hheader._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top > hheader._ObjRect.top)
						{
							vline.pSegAttr[i].StartPos = hheader;
						}
						else if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top < hlast._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top > hlast._ObjRect.top)
						{
							vline.pSegAttr[i].EndPos = hlast;
						}
						hline = hheader;
						while(hline != null)
						{
							if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && 
								vline.pSegAttr[i].StartPos.bId == vline.pSegAttr[i].EndPos.bId && vline.pSegAttr[i].StartPos.bId == hline.bId)
							{
								vline.pSegAttr[i].StartPos = hline;
								vline.pSegAttr[i].EndPos = hline;
								break;
							}
							else if(vline.pSegAttr[i].StartPos != null && 
								vline.pSegAttr[i].StartPos._ObjRect.left == hline._ObjRect.left &&
								vline.pSegAttr[i].StartPos._ObjRect.right == hline._ObjRect.right &&
								vline.pSegAttr[i].StartPos._ObjRect.top == hline._ObjRect.top &&
								vline.pSegAttr[i].StartPos._ObjRect.bottom == hline._ObjRect.bottom)
							{
								vline.pSegAttr[i].StartPos = hline;
							}
							else if(vline.pSegAttr[i].EndPos != null && 
								vline.pSegAttr[i].EndPos._ObjRect.left == hline._ObjRect.left &&
								vline.pSegAttr[i].EndPos._ObjRect.right == hline._ObjRect.right &&
								vline.pSegAttr[i].EndPos._ObjRect.top == hline._ObjRect.top &&
								vline.pSegAttr[i].EndPos._ObjRect.bottom == hline._ObjRect.bottom)
							{
								vline.pSegAttr[i].EndPos = hline;
								break;
							}
							hline = hline.fw;
						}
					}
				}
				vline.ClearSegAttr();
				vline.Reset_UpDownSegAttr(j);
			}
			vline = vline.fw;
		}
	}

	public TblLine Tbl_GetLeftVPoint(TblLine hor , TMessage Msg)
	{
		TblLine ptr, vlast;
		int mx;
		// Reads the mouse x from LParam, not LPLo; the fallback Tbl_GetLeftVLine reads LPLo
		// instead.
		mx = Msg.LParam;
		vlast = Tbl_GetLastVLine();
		ptr = vlast;
		// Walks backward for the nearest vertical at or left of mx whose span covers hor's whole
		// vertical extent.
		while(ptr != null)
		{
			if(ptr._Start.x <= mx)
			{
				if(ptr._ObjRect.top <= hor._ObjRect.top && hor._ObjRect.bottom <= ptr._ObjRect.bottom)
				{
					return ptr;
				}
			}
			ptr = ptr.bw;
		}
		return Tbl_GetLeftVLine(hor, Msg);
	}

	public TblLine Tbl_GetRightVPoint(TblLine hor , TMessage Msg)
	{
		TblLine ptr;
		int mx;
		mx = Msg.LParam;
		// Forward walk for the nearest vertical at or right of mx fully covering hor's extent.
		ptr = vheader;
		while(ptr != null)
		{
			if(ptr._Start.x >= mx)
			{
				if(ptr._ObjRect.top <= hor._ObjRect.top && hor._ObjRect.bottom <= ptr._ObjRect.bottom)
				{
					return ptr;
				}
			}
			ptr = ptr.fw;
		}
		return Tbl_GetRightVLine(hor, Msg);
	}

	public TblLine Tbl_GetLowerHPoint(TblLine ver , TMessage Msg)
	{
		TblLine ptr;
		int my;
		// Reads the mouse y from LParam and takes the first horizontal at or below it whose x span
		// covers ver's whole width.
		my = Msg.LParam;
		ptr = hheader;
		while(ptr != null)
		{
			if(ptr._Start.y >= my)
			{
				if(ptr._ObjRect.left <= ver._ObjRect.left && ver._ObjRect.right <= ptr._ObjRect.right)
				{
					return ptr;
				}
			}
			ptr = ptr.fw;
		}
		return Tbl_GetLowerHLine(ver, Msg);
	}

	public TblLine Tbl_GetUpperHPoint(TblLine ver , TMessage Msg)
	{
		TblLine ptr, hlast;
		int my;
		my = Msg.LParam;
		// Backward walk for the nearest horizontal at or above the LParam y covering ver.
		hlast = Tbl_GetLastHLine();
		ptr = hlast;
		while(ptr != null)
		{
			if(ptr._Start.y <= my)
			{
				if(ptr._ObjRect.left <= ver._ObjRect.left && ver._ObjRect.right <= ptr._ObjRect.right)
				{
					return ptr;
				}
			}
			ptr = ptr.bw;
		}
		return Tbl_GetUpperHLine(ver, Msg);
	}


   public void Tbl_SetSegLine(TblLine oldseg, TblLine newseg) {
		if(oldseg == null || newseg == null ) return;
		if( bSegLineProcess == 0 ) return;
		TblLine vline, hline;
		int i, j, inx;
		// Re-points segment ends on verticals when a horizontal oldseg gives way to newseg.
		if( oldseg._Name == 1 ) {
			for(vline=vheader;vline!=null;vline=vline.fw) {
				for(j=0;j<2;j++) {
					vline.Set_UpDownSegAttr(j);
					for(i=0;i<vline.nSegAttr;i++) {
						// oldseg above newseg: ends on lines from oldseg's top down to just above
						// newseg, or detached ends with a stored y in that band, move to newseg.
						if(oldseg._ObjRect.top < newseg._ObjRect.top) {
							if( (vline.pSegAttr[i].StartPos!=null && oldseg._ObjRect.top<=vline.pSegAttr[i].StartPos._ObjRect.top && vline.pSegAttr[i].StartPos._ObjRect.bottom < newseg._ObjRect.top)
								|| (vline.pSegAttr[i].StartPos==null && oldseg._ObjRect.top<=vline.pSegAttr[i].Start.y && vline.pSegAttr[i].Start.y < newseg._ObjRect.top) ) {
								vline.pSegAttr[i].StartPos = newseg;
							}
							if( (vline.pSegAttr[i].EndPos!=null && oldseg._ObjRect.top<=vline.pSegAttr[i].EndPos._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.bottom < newseg._ObjRect.top)
								|| (vline.pSegAttr[i].EndPos==null && oldseg._ObjRect.top<=vline.pSegAttr[i].End.y && vline.pSegAttr[i].End.y < newseg._ObjRect.top) ) {
								vline.pSegAttr[i].EndPos = newseg;
							}
						} else if( newseg._ObjRect.top < oldseg._ObjRect.top ) {
							if( vline.pSegAttr[i].StartPos!=null && newseg._ObjRect.top < vline.pSegAttr[i].StartPos._ObjRect.top
								&& vline.pSegAttr[i].StartPos._ObjRect.bottom <= oldseg._ObjRect.top ) {
								vline.pSegAttr[i].StartPos = newseg;
							}
							if( vline.pSegAttr[i].EndPos!=null && newseg._ObjRect.top < vline.pSegAttr[i].EndPos._ObjRect.top
								&& vline.pSegAttr[i].EndPos._ObjRect.bottom <= oldseg._ObjRect.top ) {
								vline.pSegAttr[i].EndPos = newseg;
							}
						}
						// a segment that now starts and ends at the same line is removed
						if(vline.pSegAttr[i].StartPos!=null && vline.pSegAttr[i].EndPos!=null && vline.pSegAttr[i].StartPos == vline.pSegAttr[i].EndPos ) {
							if( vline.nSegAttr - i - 1 > 0 ) {
								for(inx=0;inx<vline.nSegAttr-i-1;inx++) {
									vline.pSegAttr[i+inx] = vline.pSegAttr[i+1+inx];
								}
							}
							vline.nSegAttr--;

							if( vline.nSegAttr == 0 ) vline.pSegAttr = null;
							i--;
						}
					}
					vline.ClearSegAttr();
					vline.Reset_UpDownSegAttr(j);
				}
			}
		} else if( oldseg._Name == 2 ) {
			// Same rule for horizontal segments when a vertical oldseg gives way, comparing left
			// edges.
			for(hline=hheader;hline!=null;hline=hline.fw) {
				for(j=0;j<2;j++) {
					hline.Set_UpDownSegAttr(j);
					for(i=0;i<hline.nSegAttr;i++) {
						if(oldseg._ObjRect.left < newseg._ObjRect.left) {
							if( (hline.pSegAttr[i].StartPos!=null && oldseg._ObjRect.left<=hline.pSegAttr[i].StartPos._ObjRect.left && hline.pSegAttr[i].StartPos._ObjRect.right < newseg._ObjRect.left)
								|| (hline.pSegAttr[i].StartPos==null && oldseg._ObjRect.left<=hline.pSegAttr[i].Start.x && hline.pSegAttr[i].Start.x < newseg._ObjRect.left) ) {
								hline.pSegAttr[i].StartPos = newseg;
							}
							if( (hline.pSegAttr[i].EndPos!=null && oldseg._ObjRect.left<=hline.pSegAttr[i].EndPos._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.right < newseg._ObjRect.left)
								|| (hline.pSegAttr[i].EndPos==null && oldseg._ObjRect.left<=hline.pSegAttr[i].End.x && hline.pSegAttr[i].End.x < newseg._ObjRect.left) ) {
								hline.pSegAttr[i].EndPos = newseg;
							}
						} else if( newseg._ObjRect.left < oldseg._ObjRect.left ) {
							if( (hline.pSegAttr[i].StartPos!=null && newseg._ObjRect.left < hline.pSegAttr[i].StartPos._ObjRect.left
								&& hline.pSegAttr[i].StartPos._ObjRect.right <= oldseg._ObjRect.left)
								|| (hline.pSegAttr[i].StartPos==null && newseg._ObjRect.left < hline.pSegAttr[i].Start.x
								&& hline.pSegAttr[i].Start.x <= oldseg._ObjRect.left) ) {
								hline.pSegAttr[i].StartPos = newseg;
							}
							if( (hline.pSegAttr[i].EndPos!=null && newseg._ObjRect.left < hline.pSegAttr[i].EndPos._ObjRect.left
								&& hline.pSegAttr[i].EndPos._ObjRect.right <= oldseg._ObjRect.left)
								|| (hline.pSegAttr[i].EndPos==null && newseg._ObjRect.left < hline.pSegAttr[i].End.x
								&& hline.pSegAttr[i].End.x <= oldseg._ObjRect.left) ) {
								hline.pSegAttr[i].EndPos = newseg;
							}
						}
						// a segment that now starts and ends at the same line is removed
						if(hline.pSegAttr[i].StartPos!=null && hline.pSegAttr[i].EndPos!=null && hline.pSegAttr[i].StartPos == hline.pSegAttr[i].EndPos ) {
							if( hline.nSegAttr - i - 1 > 0 ) {
								for(inx=0;inx<hline.nSegAttr-i-1;inx++) {
									hline.pSegAttr[i+inx] = hline.pSegAttr[i+1+inx];
								}
							}
							hline.nSegAttr--;

							if( hline.nSegAttr == 0 ) hline.pSegAttr = null;
							i--;
						}
					}
					hline.ClearSegAttr();
					hline.Reset_UpDownSegAttr(j);
				}
			}
		}
	}

	public TblCell Tbl_GetLeftmostCell(TblLine ver) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			// Only cells whose right border is ver count; among them the one furthest left wins,
			// and null means none. The three lookups below work the same way for the other sides.
			if(cell.right != ver ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.left < r.pObj._ObjRect.left) {
                r = cell;
            }
		}
		return r;
	}

	public TblCell Tbl_GetRightmostCell(TblLine ver) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.left != ver ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.right > r.pObj._ObjRect.right) {
                r = cell;
            }
		}
		return r;
	}

	public TblCell Tbl_GetUppermostCell(TblLine hor) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.lower != hor ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.top < r.pObj._ObjRect.top) {
                r = cell;
            }
		}
		return r;
	}

	public TblCell Tbl_GetLowermostCell(TblLine hor) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.upper != hor ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.bottom > r.pObj._ObjRect.bottom) {
                r = cell;
            }
		}
		return r;
	}

	public boolean Tbl_ChangeActiveCell(byte bDirection) throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        // The caret position is taken before moving and decides which neighbour lies in line;
        // cActive must be set.
        POINT pCaret = new POINT();
        TblCell cell=cheader,cOld = cActive;
        TMessage Msg = new TMessage();
        Msg.WParam = 0;

        cActive._GetCaretPos(pCaret);
        // cells that cannot take input are stepped over by restarting the search from them
        while (cell != null) {
            switch (bDirection) {
                case 1 -> {
                    if (cell.lower == cActive.upper) {
                        if (cell.pObj._ObjRect.left <= pCaret.x && pCaret.x <= cell.pObj._ObjRect.right) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                // A protected or disabled text frame, or a cell that is not a text
                                // frame, becomes the reference cell and the scan restarts from the
                                // head, so the move continues past it in the same direction.
                                if (((HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                // Vertical moves keep the caret's column through _LocateCaret.
                                cActive = cell;
                                cActive._SetActive(true);
                                cActive._LocateCaret(pCaret);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
                case 2 -> {
                    if (cell.upper == cActive.lower) {
                        if (cell.pObj._ObjRect.left <= pCaret.x && pCaret.x <= cell.pObj._ObjRect.right) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                cActive._SetActive(true);
                                cActive._LocateCaret(pCaret);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
                case 3 -> {
                    if (cell.right == cActive.left) {
                        if (cell.pObj._ObjRect.top <= pCaret.y && pCaret.y <= cell.pObj._ObjRect.bottom) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                // Horizontal moves send message 1060 with 7 or 8 chosen from the
                                // write direction, and the choice is reversed for moving right.
                                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 8 : 7;
                                cActive._SetActive(true);
                                cActive._ExeMsg(1060, Msg);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
                default -> {
                    if (cell.left == cActive.right) {
                        if (cell.pObj._ObjRect.top <= pCaret.y && pCaret.y <= cell.pObj._ObjRect.bottom) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 7 : 8;
                                cActive._SetActive(true);
                                cActive._ExeMsg(1060, Msg);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
            }
            cell = cell.fw;
        }
        // No neighbour found: moving left from a cell on the first vertical searches earlier cells
        // in the list for an editable text frame. If the left line is not the first one, the scan
        // above has left cell null and nothing happens here.
        if (bDirection == 3) {
            if (cActive.left.bw == null) {
                for (cell = cActive.bw; cell != null; cell = cell.bw) {
                    if ((cell.pObj._Name == 20 || cell.pObj._Name == 21)
                            && ((HTE_Frame) cell.pObj).bProtect == 0 && cell.pObj.bEnable > 0) {
                        break;
                    }
                }
            }
            if (cell != null) {
                cActive = cell;
                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 8 : 7;
                Msg.Message = 8;
                cActive._SetActive(true);
                cActive._ExeMsg(1060, Msg);
                return true;
            }
        } else if (bDirection == 4) {
            if (cActive.right.fw == null) {
                for (cell = cActive.fw; cell != null; cell = cell.fw) {
                    if ((cell.pObj._Name == 20 || cell.pObj._Name == 21)
                            && ((HTE_Frame) cell.pObj).bProtect == 0 && cell.pObj.bEnable > 0) {
                        break;
                    }
                }
            }
            if (cell != null) {
                cActive = cell;
                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 7 : 8;
                cActive._SetActive(true);
                cActive._ExeMsg(1060, Msg);
                return true;
            }
        }
        // When the reached cell, possibly a skipped one, can take input it stays active; otherwise
        // the starting cell is restored. Both paths return false, since no editable neighbour was
        // entered.
        if ((cActive.pObj._Name == 20 || cActive.pObj._Name == 21)
                && ((HTE_Frame) cActive.pObj).bProtect <= 0 && cActive.pObj.bEnable != 0) {
            cActive._SetActive(true);
            return false;
        } else {
            cActive._SetActive(false);
            cActive = cOld;
        }
        cActive._SetActive(true);
        return false;
    }

	public void Tbl_ResortLines(TblLine line) {
		TblLine ptr;
		int i;
		TblLine next=null, last=null;
		// The head lines are never moved by this method.
		if( line==vheader || line==hheader) return;
		// find the line that should follow the moved line
		if( line._Name == 2 ) {
			for(next=vheader;next!=null && next._Start.x <= line._Start.x;next=next.fw) {
				if( next._Start.x == line._Start.x && next._Start.y>line._Start.y ) break;
			}
		} else if( line._Name == 1 ) {
			for(next=hheader;next!=null && next._Start.y <= line._Start.y;next=next.fw) {
				if( next._Start.y == line._Start.y && next._Start.x>line._Start.x ) break;
			}
		}

		if( line.fw == next ) return;
		// collect the run of lines that moves together with this one
		if( line._Name == 2 ) {
			for(last=line;last.fw!=null && last.fw._Start.x >= line._Start.x;last=last.fw) {
				if( !((last.fw._Start.x != line._Start.x || last.fw._Start.y>=line._Start.y)
					&& (last.fw._Start.x<=next._Start.x && (last.fw._Start.x!=next._Start.x || last.fw._Start.y<=next._Start.y))) ) break;
			}
		} else if( line._Name == 1 ) {
			for(last=line;last.fw!=null && last.fw._Start.y >= line._Start.y;last=last.fw) {
				if( !((last.fw._Start.y != line._Start.y || last.fw._Start.x >= line._Start.x)
					&& (last.fw._Start.y<=next._Start.y && (last.fw._Start.y!=next._Start.y || last.fw._Start.x<=next._Start.x))) ) break;
			}
		}
		// The run is unlinked and inserted before next, or at the tail when next is null. line.bw
		// is used without a check, which is why heads are excluded above.
		line.bw.fw = last.fw;
		if(last.fw!=null) last.fw.bw = line.bw;
		if( next != null ) {
			line.bw = next.bw;
			next.bw.fw = line;
			last.fw = next;
			next.bw = last;
		} else {
			if( line._Name == 2 ) {
				for(next=vheader;next.fw!=null;next=next.fw);
            } else if( line._Name == 1 ) {
                for(next=hheader;next.fw!=null;next=next.fw);
            }
			line.bw = next;
			line.fw = null;
			next.fw = line;
		}

		// Ids are renumbered from 0 in list order, giving 0, 200, 250, 300 the ids 0 to 3 in the
		// example.
		if( line._Name == 2 ) {
			for(ptr=vheader,i=0;ptr!=null;ptr=ptr.fw,i++) ptr.bId = i;
		} else if( line._Name == 1 ) {
			for(ptr=hheader,i=0;ptr!=null;ptr=ptr.fw,i++) ptr.bId = i;
		}
	}

	public void Tbl_DeleteCellsBetweenTwoLines(TblLine line1, TblLine line2) throws CloneNotSupportedException,
            IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblCell cell, ctmp;

		cell = cheader;
		// Vertical pair: cells whose rectangle lies between the two x values are deleted, and with
		// bDeleteMarkCell set, marked cells anywhere are deleted too.
		if( line1._Name == 2 ) {
			while(cell!=null) {
				ctmp = cell.fw; 
				if( (cell.pObj._ObjRect.left>=line1._Start.x && cell.pObj._ObjRect.right<=line2._Start.x)
				 || (bDeleteMarkCell && cell.pObj._MarkFlag == 1) ) {
					// For frame objects, but not the excluded object names, the AF condition list
					// is cleared when conditions exist; otherwise _AFHead is cleared for cells
					// with F_HBCell 1 or 4 that have a summarize entry.
					if( cell.pObj._Name != 23 && cell.pObj._Name != 49 
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44 
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
						HTE_Frame pTmp = (HTE_Frame)cell.pObj;
						if( pTmp.numCondStr > 0)
							pTmp.lpAFCondList = null;
						else if( (cell.F_HBCell==1 && cell.pObj.lpSummarize!=null) || (cell.F_HBCell == 4 && cell.pObj.lpSummarize!=null) ) {
							pTmp._AFHead = null;
						}
					}
					// ctmp was saved first because deleting unlinks the cell.
					Tbl_DeleteCell(cell);
				}
				cell = ctmp;
			}
		} else if( line1._Name == 1 ) {
			while(cell!=null) {
				ctmp = cell.fw;
				if( (cell.pObj._ObjRect.top>=line1._Start.y && cell.pObj._ObjRect.bottom<=line2._Start.y)
					|| (bDeleteMarkCell && cell.pObj._MarkFlag == 1) ) {
					if( cell.pObj._Name != 23 && cell.pObj._Name != 49 
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44 
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
						HTE_Frame pTmp = (HTE_Frame)cell.pObj;
						if( pTmp.numCondStr > 0)
							pTmp.lpAFCondList = null;
						else if( (cell.F_HBCell==1 && cell.pObj.lpSummarize!=null) || (cell.F_HBCell==4 && cell.pObj.lpSummarize!=null) ) {
							pTmp._AFHead = null;
						}
					}
					Tbl_DeleteCell(cell);
				}
				cell = ctmp;
			}
		}
	}

	public void Tbl_DeleteLinesBetweenTwoLines(TblLine line1, TblLine line2) {
		TblLine hor = hheader;
		TblLine ver = vheader;
		TblLine dec = dheader;

		TblLine ltmp;
		// Vertical pair: horizontals wholly between the two x values get their segment ends
		// adjusted and are deleted; those starting inside are cut to start at line2, and those
		// ending inside are cut to end at line1.
		if( line1._Name == 2 ) {
			while(hor != null) {
				ltmp = hor.fw;
				if( hor._Start.x >= line1._Start.x && hor._End.x <= line2._Start.x ) {
					if( bSegLineProcess == 2 ) Tbl_ChangeLineSegment2(hor);
					else Tbl_ChangeLineSegment(hor, (byte) 0); 
					Tbl_DeleteLine(hor);
				} else if( (hor._Start.x > line1._Start.x && hor._Start.x < line2._Start.x ) ) {
					hor.TblLine_ChangeLine(line2._Start.x, hor._Start.y, hor._End.x, hor._End.y);
				} else if( (hor._End.x > line1._Start.x && hor._End.x < line2._Start.x) ) {
					hor.TblLine_ChangeLine(hor._Start.x, hor._Start.y, line1._Start.x, hor._End.y);
				}
				hor = ltmp;
			}
			// Verticals strictly between the two are deleted, while line1 and line2 themselves
			// stay.
			while(ver != null) {
				ltmp = ver.fw;
				if( (ver._Start.x > line1._Start.x && ver._Start.x < line2._Start.x) ) {
					Tbl_DeleteLine(ver);
				}
				ver = ltmp;
			}
			// Diagonals inside are deleted, and diagonals partly inside are trimmed the same way
			// as horizontals.
			while(dec != null) {
				ltmp = dec.fw;
				if( dec._ObjRect.left >= line1._Start.x  && dec._ObjRect.right <= line2._Start.x ) {
					Tbl_DeleteLine(dec);
				} else if( (dec._Start.x > line1._Start.x && dec._Start.x < line2._Start.x ) ) {
					dec.TblLine_ChangeLine(line2._Start.x, dec._Start.y, dec._End.x, dec._End.y);
				} else if( (dec._End.x > line1._Start.x && dec._End.x < line2._Start.x) ) {
					dec.TblLine_ChangeLine(dec._Start.x, dec._Start.y, line1._Start.x, dec._End.y);
				}
				dec = ltmp;
			}
		} else if( line1._Name == 1 ) {
			// Horizontal pair: verticals wholly between are adjusted and deleted, partial ones cut
			// to the outer lines, and horizontals strictly between deleted.
			while(ver != null) {
				ltmp = ver.fw;
				if( ver._Start.y >= line1._Start.y && ver._End.y <= line2._Start.y ) {
					if( bSegLineProcess == 2 ) Tbl_ChangeLineSegment2(ver);
					else Tbl_ChangeLineSegment(ver, (byte) 0); 
					Tbl_DeleteLine(ver);
				} else if( ver._Start.y > line1._Start.y && ver._Start.y < line2._Start.y ) {
					ver.TblLine_ChangeLine(ver._Start.x, line2._Start.y, ver._End.x, ver._End.y);
				}
				else if( ver._End.y > line1._Start.y && ver._End.y < line2._Start.y ) {
					ver.TblLine_ChangeLine(ver._Start.x, ver._Start.y, ver._Start.x, line1._Start.y);
				}
				ver = ltmp;
			}

			while(hor != null) {
				ltmp = hor.fw;
				if( (hor._Start.y > line1._Start.y && hor._Start.y < line2._Start.y) ) {
					Tbl_DeleteLine(hor);
				}
				hor = ltmp;
			}
			while(dec != null) {
				ltmp = dec.fw;
				if( dec._ObjRect.top >= line1._Start.y  && dec._ObjRect.bottom <= line2._Start.y ) {
					Tbl_DeleteLine(dec);
				} else if( (dec._Start.y > line1._Start.y && dec._Start.y < line2._Start.y ) ) {
					dec.TblLine_ChangeLine(dec._Start.x, line2._Start.y, dec._End.x, dec._End.y);
				} else if( (dec._End.y > line1._Start.y && dec._End.y < line2._Start.y) ) {
					dec.TblLine_ChangeLine(dec._Start.x, dec._Start.y, dec._End.x, line1._Start.y);
				}
				dec = ltmp;
			}
		}
	}

    public void Tbl_ChangeLineSegment(TblLine line,byte mode) {
		TMessage Msg=new TMessage();
		TblLine segline;
		
		if(bSegLineProcess==0) return;	// 单元格移动时 线段起点和终点的位置可能会改变
		// Called before a horizontal line disappears or shrinks. mode 0 visits every vertical; a
		// positive mode visits only verticals outside the line's x span.
		if(line._Name==1) { // 横线
			for(TblLine vline=vheader;vline!=null;vline=vline.fw) {
				if( mode==0 || (mode>0 && (vline._ObjRect.right<line._ObjRect.left || line._ObjRect.right<vline._ObjRect.left))) {
					for(int j=0;j<2;j++) {
						vline.Set_UpDownSegAttr(j);
						for(int i=0;i<vline.nSegAttr;i++) {
							// A segment starting on the line moves its start to the next
							// horizontal below, looked up at top plus 1, if that is still above
							// the segment's end; otherwise the segment is removed.
							if(vline.pSegAttr[i].StartPos==line) {
								Msg.LParam=line._ObjRect.top+1;
								if( (segline=Tbl_GetLowerHPoint(vline, Msg))._ObjRect.top < vline.pSegAttr[i].EndPos._ObjRect.top) 
									vline.pSegAttr[i].StartPos=segline;
								else {
									if(i+1<vline.nSegAttr) if(vline.nSegAttr-i-1>0) { for(int inx=0;inx<vline.nSegAttr-i-1;inx++) vline.pSegAttr[i+inx]=vline.pSegAttr[i+1+inx]; }
									vline.nSegAttr--; if(vline.nSegAttr==0) vline.pSegAttr=null; i--;
								}
							}
							else if(vline.pSegAttr[i].EndPos==line) {
								// A segment ending on the line where the next segment starts on it
								// is merged with that one: [A to L, L to B] becomes [A to B].
								if(i+1<vline.nSegAttr && vline.pSegAttr[i+1].StartPos==line) {vline.pSegAttr[i].EndPos=vline.pSegAttr[i+1].EndPos; //第i和第i+1属性指针指向同一横线段
									if(i+2<vline.nSegAttr) if(vline.nSegAttr-i-2>0) { for(int inx=0;inx<vline.nSegAttr-i-2;inx++) vline.pSegAttr[i+1+inx]=vline.pSegAttr[i+2+inx]; }
									vline.nSegAttr--; if(vline.nSegAttr==0) vline.pSegAttr=null; i--;
								}
								else { Msg.LParam=line._ObjRect.top-1;
									if( (segline=Tbl_GetUpperHPoint(vline, Msg))._ObjRect.top > vline.pSegAttr[i].StartPos._ObjRect.top)
										vline.pSegAttr[i].EndPos=segline;
									else {
										if(i+1<vline.nSegAttr) if(vline.nSegAttr-i-1>0) { for(int inx=0;inx<vline.nSegAttr-i-1;inx++) vline.pSegAttr[i+inx]=vline.pSegAttr[i+1+inx]; }
										vline.nSegAttr--; if(vline.nSegAttr==0) vline.pSegAttr=null; i--;
									}
								}
							}
						}				
						vline.ClearSegAttr();
						vline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}
		else if(line._Name==2) { // 纵线
			// Vertical line counterpart: a start moves to the next vertical to the right, an end
			// to the one to the left, with the same merge and remove rules.
			for(TblLine hline=hheader;hline!=null;hline=hline.fw) {
				if( mode==0 || (mode>0 && (hline._ObjRect.bottom<line._ObjRect.top || line._ObjRect.bottom<hline._ObjRect.top))) {
					for(int j=0;j<2;j++) {
						hline.Set_UpDownSegAttr(j);
						for(int i=0;i<hline.nSegAttr;i++) {
							if(hline.pSegAttr[i].StartPos==line) {
								Msg.LParam=line._ObjRect.left+1;
								if( (segline=Tbl_GetRightVPoint(hline, Msg))._ObjRect.left < hline.pSegAttr[i].EndPos._ObjRect.left) 
									hline.pSegAttr[i].StartPos=segline;
								else {
									if(i+1<hline.nSegAttr) if(hline.nSegAttr-i-1>0) { for(int inx=0;inx<hline.nSegAttr-i-1;inx++) hline.pSegAttr[i+inx]=hline.pSegAttr[i+1+inx]; }
									hline.nSegAttr--; if(hline.nSegAttr==0) hline.pSegAttr=null; i--;
								}
							}
							else if(hline.pSegAttr[i].EndPos==line) {
								if(i+1<hline.nSegAttr && hline.pSegAttr[i+1].StartPos==line) {hline.pSegAttr[i].EndPos=hline.pSegAttr[i+1].EndPos; //第i和第i+1属性指针指向同一纵线段
									if(i+2<hline.nSegAttr) if(hline.nSegAttr-i-2>0) { for(int inx=0;inx<hline.nSegAttr-i-2;inx++) hline.pSegAttr[i+1+inx]=hline.pSegAttr[i+2+inx]; }
									hline.nSegAttr--; if(hline.nSegAttr==0) hline.pSegAttr=null; i--;
								}
								else { Msg.LParam=line._ObjRect.left-1;
									if( (segline=Tbl_GetLeftVPoint(hline, Msg))._ObjRect.left > hline.pSegAttr[i].StartPos._ObjRect.left)
										hline.pSegAttr[i].EndPos=segline;
									else {
										if(i+1<hline.nSegAttr) if(hline.nSegAttr-i-1>0) { for(int inx=0;inx<hline.nSegAttr-i-1;inx++) hline.pSegAttr[i+inx]=hline.pSegAttr[i+1+inx]; }
										hline.nSegAttr--; if(hline.nSegAttr==0) hline.pSegAttr=null; i--;
									}
								}
							}
						}
						hline.ClearSegAttr();
						hline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}
	}
	public void Tbl_ChangeLineSegment2(TblLine line) {
		if(bSegLineProcess==0) return; // 单元格删除时 线段起点和终点的位置可能会改变
		// Rather than moving ends, references to the line are detached: StartPos or EndPos becomes
		// null and stores the line's right end and top, for a horizontal line, as a coordinate.
		// Only verticals at or right of the line's left are visited.
		if(line._Name==1) { // 横线
			for(TblLine vline=vheader;vline!=null;vline=vline.fw) {
				if(vline._ObjRect.left>=line._ObjRect.left) {
					for(int j=0;j<2;j++) {
						vline.Set_UpDownSegAttr(j);
						for(int i=0;i<vline.nSegAttr;i++) {
							if(vline.pSegAttr[i].StartPos==line) {
								vline.pSegAttr[i].StartPos=null; vline.pSegAttr[i].Start.x=line._ObjRect.right; vline.pSegAttr[i].Start.y=line._ObjRect.top;
							}
							else if(vline.pSegAttr[i].EndPos==line) {
								vline.pSegAttr[i].EndPos=null; vline.pSegAttr[i].End.x=line._ObjRect.right; vline.pSegAttr[i].End.y=line._ObjRect.top;
							}
						}				
						vline.ClearSegAttr();
						vline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}
		else if(line._Name==2) { // 纵线
			// For a vertical line the stored point is its left and bottom, and only horizontals at
			// or below its top are visited.
			for(TblLine hline=hheader;hline!=null;hline=hline.fw) {
				if(hline._ObjRect.top>=line._ObjRect.top) {
					for(int j=0;j<2;j++) {
						hline.Set_UpDownSegAttr(j);
						for(int i=0;i<hline.nSegAttr;i++) {
							if(hline.pSegAttr[i].StartPos==line) {
								hline.pSegAttr[i].StartPos=null; hline.pSegAttr[i].Start.x=line._ObjRect.left; hline.pSegAttr[i].Start.y=line._ObjRect.bottom;
							}
							else if(hline.pSegAttr[i].EndPos==line) {
								hline.pSegAttr[i].EndPos=null;   hline.pSegAttr[i].End.x=line._ObjRect.left;   hline.pSegAttr[i].End.y=  line._ObjRect.bottom;
							}
						}
						hline.ClearSegAttr();
						hline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}	
	}
	public void _SetActive(boolean bFlag) {
		TblCell cell;
		
		// On activation only cActive's cell is active; on deactivation every cell is.
		if(bFlag) {
			_Active=true;
			for(cell=cheader;cell!=null;cell=cell.fw) {
				if(cell==cActive) cell._SetActive(true); else cell._SetActive(false);
			}
		}
		else {
			_Active=false;
			for(cell=cheader;cell!=null;cell=cell.fw) cell._SetActive(false);
		}
	}
	public void _SetActiveForTTS(int option) {
		TblCell cell;
			
		// Options 37 and 38 start from the last cell; the loop assumes a non-empty list.
		if(option==37 || option==38) {
			for(cell=cheader;cell.fw!=null;cell=cell.fw);
			cActive=cell;
			// Option 38 walks back until the predecessor starts at the table's left edge. With
			// last-row cells c1, c2, c3 and c1 on the edge, it ends on c2.
			if(option==38) { 
				while(cell.bw.pObj._ObjRect.left!=_ObjRect.left) cell=cell.bw;
				cActive=cell;            
			}
		}
		else cActive=cheader;
		// Records the TTS activation with bit 0x40.
		bCheckOption|=0x40;		
	}
	public int _SetOperation(TMessage Msg) {
		int ret;
		TblLine line;

		// A table marked as a whole is moved or resized by the frame logic in super.
		if(_MarkFlag==1) return super._SetOperation(Msg);

		if(AKGlobal.bTblMenu!=6 && AKGlobal.bTblMenu!=7) return 0; // 不是移动或改变线段 别的模式下鼠标不能改变形状和处理 
		// Only marked lines are asked; the first nonzero answer decides, and 9 tells the caller
		// the operation happens inside the table.
		for(line=vheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if((ret=line._SetOperation(Msg))!=0) { // 如果ret不为零 则是更改线段或移动线段
					// Return code 3 means moving a vertical line, which records it and computes
					// the travel limits for the current policy, 8 being dynamic.
					if(ret==3) { // 移动纵线
						pLineSelected=line; // 本表格中被选中的移动线
						if(AKGlobal.bLineMovePolicy==8) Tbl_GetDeltaXAtDynamic(line); else Tbl_GetDeltaXAtStatic(line);
					}
					else { // 改变纵线段
						pLineResize=line; // 表格中被选中的移动线
						// A resize records the line and the lines attached at its two ends; which
						// one becomes pLineSelected depends on the duplicate's _MarkPosition being
						// 2.
						if(pLineResize._Duplicate._MarkPosition==2) { pLower=Tbl_GetLowerAttachedHLine(line); pLineSelected=Tbl_GetUpperAttachedHLine(line);}
						else { pUpper=Tbl_GetUpperAttachedHLine(line); pLineSelected=Tbl_GetLowerAttachedHLine(line); }
					}
					_MyOpState=9; //是在表内
					return 9;
				}
			}
		}
		for(line=hheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if((ret=line._SetOperation(Msg))!=0) { // 如果ret不为零 则是更改线段或移动线段
					// Return code 4 means moving a horizontal line; the y limits are computed the
					// same way.
					if(ret==4) { // 移动横线
						pLineSelected=line; // 本表格中被选中的移动线
						if(AKGlobal.bLineMovePolicy==8) Tbl_GetDeltaYAtDynamic(line); else Tbl_GetDeltaYAtStatic(line);
					}
					else { // 改变横线段
						pLineResize=line; // 表格中被选中的移动线
						if(pLineResize._Duplicate._MarkPosition==2) {pRight=Tbl_GetRightAttachedVLine(line); pLineSelected=Tbl_GetLeftAttachedVLine(line); }
						else { pLeft=Tbl_GetLeftAttachedVLine(line); pLineSelected=Tbl_GetRightAttachedVLine(line); }
					}
					_MyOpState=9; //是在表内
					return 9;
				}
			}
		}
		// A marked diagonal that answers is always treated as a resize.
		for(line=dheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if(line._SetOperation(Msg)!=0) {
					pLineResize=line; // 表格中被选中的移动线
					_MyOpState=9; //是在表内
					return 9;
				}
			}
		}
		return 0;
	}
	public void Tbl_JointLine(TMessage Msg) throws CloneNotSupportedException {
		Msg.Result=0;
		// Exactly two marked lines are required, otherwise message 11904.
		if(iMarkedChild!=2) { CxLogger.getInstance().MessageBoxRD(11904, Global.msgTitle, 32,null); return; }
		
		TblLine line;
		TblLine m1 = null;
		// Horizontal lines are tried first; the first two marked ones are joined.
		for(line=hheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if(m1!=null) {
					Tbl_JointTwoLines(m1,line,Msg);
					return;
				}
				else m1=line;
			}
		}
		
		// Verticals are searched only when no horizontal is marked; one marked line of each kind
		// ends at message 11905.
		if(m1==null) {
			for(line=vheader;line!=null;line=line.fw) {
				if(line._MarkFlag==1) {
					if(m1!=null) {
						Tbl_JointTwoLines(m1,line,Msg);
						return;
					}
					else m1=line;
				}
			}
		}
		CxLogger.getInstance().MessageBoxRD(11905, Global.msgTitle, 32,null);
	}


	public boolean Tbl_InsertRow(TMessage Msg, byte AddSum,boolean bShowMsgBox) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		RECT rMarked = new RECT();
		OBJ upObj = new OBJ();
		OBJ leObj = new OBJ();
		OBJ loObj = new OBJ();
		OBJ riObj = new OBJ();
		TblCell cUpper;
		TblCell cLower;
		TblLine pAfter;
		TblLine pBefore;
		TblLine newone;
		TblLine hor;
		TblLine ver;
		TblLine ri;
		TblLine le;
		TblLine up;
		TblLine lo;
		TblCell newcell;
		int dy;
		boolean insok;

		Msg.Result = 0;
		// A table marked as a whole cannot have rows inserted.
		if (_MarkFlag == 1) {
			CxLogger.getInstance().MessageBoxRD(11906, Global.msgTitle,32,null);

			return false;
		}
		// Active-cell mode, with nothing marked or the active cell in state 5: the new row copies
		// the active cell's height below it.
		if (iMarkedChild == 0
				|| (cActive != null && cActive.pObj._MarkFlag == 5)) { /* active cell mode */
			pBefore = cActive.lower;

			// dy is the active row's height. For a row from y 200 to 300, dy is 100, the lower
			// line moves to 400 and everything below shifts down 100.
			dy = pBefore._Start.y - cActive.upper._Start.y;
			Msg.Result = 0;
			// The duplicate is moved to the target, and Tbl_MoveHLineAtDynamic pushes the
			// difference onto later lines and stretches the crossing verticals.
			pBefore._DuplicateObject();
			pAfter = (TblLine) pBefore._Duplicate;
			pAfter.TblLine_MoveLine(0, dy);

			this.Tbl_MoveHLineAtDynamic(pAfter, pBefore);

			// The new line takes the old position and pen, so the enlarged cells can be split at
			// it.
			newone = this.Tbl_CreateHLine(pBefore._Start.x, pBefore._Start.y,
					pBefore._End.x, pBefore._End.y, true, false);
			newone._Attribute = pBefore._Attribute;
			newone._LineCheck = pBefore._LineCheck;

			// The moved geometry is copied back into the original line by assignment, so the line
			// and its duplicate share these objects until the duplicate is dropped.
			pBefore._ObjRect = pAfter._ObjRect;
			pBefore._Start = pAfter._Start;
			pBefore._End = pAfter._End;
			for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
				cell.TblCell_ChangeObjRect(true);
			}
			// Cells are refreshed first, then the moved line is re-sorted, and only then are cells
			// split by the new line, so DivideCells sees final borders.
			this.Tbl_ResortLines(pBefore);

			this.Tbl_DivideCells(newone, false);
			pBefore._Duplicate = null;

			// With more than one marked cell here, each horizontal strictly inside the marked area
			// is repeated dy lower, its free ends extended to the nearest verticals.
			if (iMarkedChild > 1) {
				if (!Tbl_MergeOkay2(upObj, leObj, loObj, riObj, rMarked, (byte) 1)) {
					CxLogger.getInstance().MessageBoxRD(11906, Global.msgTitle, 32, null);
					return false;
				}
				for (TblLine line = this.hheader; line != null; line = line.fw) {
					if (line._Start.y > rMarked.top
							&& line._Start.y < rMarked.bottom) {
						newone = this.Tbl_CreateHLine(line._Start.x, line._Start.y
								+ dy, line._End.x, line._End.y + dy, true,
								false);
						newone._Attribute = pBefore._Attribute;
						newone._LineCheck = pBefore._LineCheck;
						// extend unattached ends to the nearest vertical lines
						if (this.Tbl_GetLeftAttachedVLine(newone) == null) {
							Msg.LPLo = line._Start.x;
							if ((ver = this.Tbl_GetLeftVLine(newone, Msg)) != null)
								newone._Start.x = ver._Start.x;
						}
						if (this.Tbl_GetRightAttachedVLine(newone) == null) {
							Msg.LPLo = line._End.x;
							if ((ver = this.Tbl_GetRightVLine(newone, Msg)) != null)
								newone._End.x = ver._Start.x;
						}
						this.Tbl_DivideCells(newone, false);
					}
				}
			}

			this.Tbl_ChangeRectangle();
		} else {
			cUpper = null;
			cLower = null;
            insok = true;
            // Marked-cell mode: the marked area must form a valid rectangle, and the new rows copy
            // its height.
            if (!Tbl_MergeOkay2(upObj, leObj, loObj, riObj, rMarked, (byte) 1)) {
                CxLogger.getInstance().MessageBoxRD(11906,Global.msgTitle, 32, null);
                return false;
            }

			cUpper = ((TblCell) upObj.o);
			cLower = ((TblCell) loObj.o);
			// pBefore is the marked area's bottom line, and dy is the marked area's height from
			// the top cell's upper line.
			pBefore = cLower.lower;

			dy = pBefore._Start.y - cUpper.upper._Start.y;
			Msg.Result = 0;
			pBefore._DuplicateObject();
			pAfter = (TblLine) pBefore._Duplicate;
			pAfter.TblLine_MoveLine(0, dy);

			this.Tbl_MoveHLineAtDynamic(pAfter, pBefore);

			// The new line spans only the marked columns, at the old bottom position.
			newone = this.Tbl_CreateHLine(rMarked.left, pBefore._Start.y,
					rMarked.right, pBefore._End.y, true, false);

			// Summary insertion under a line with F_HBLine 2 uses the table's own pens; otherwise
			// the top border's pens and down segments are copied, into both segment lists as fresh
			// SegmentAttr objects.
			if (AddSum > 0 && cUpper.upper.F_HBLine == 2) {
				newone._Attribute = _AttrUp;
				newone._AttributeDown = _AttrDownV;
				newone._AttributeUp = _AttrUpV;
			} else {
				newone._Attribute = cUpper.upper._Attribute;
				newone._AttributeDown = cUpper.upper._AttributeDown;
				newone._AttributeUp = cUpper.upper._AttributeUp;
				newone._LineCheck = cUpper.upper._LineCheck;

				if (cUpper.upper.nDownSegAttr > 0) { /* check out the segmented lines */

					newone.nUpSegAttr = cUpper.upper.nDownSegAttr;
					newone.pUpSegAttr = new SegmentAttr[newone.nUpSegAttr];
					for (int j = 0; j < newone.nUpSegAttr; j++) {
						newone.pUpSegAttr[j] = new SegmentAttr(
								cUpper.upper.pDownSegAttr[j]);
					}

					newone.nDownSegAttr = cUpper.upper.nDownSegAttr;
					newone.pDownSegAttr = new SegmentAttr[newone.nDownSegAttr];
					for (int j = 0; j < newone.nDownSegAttr; j++) {
						newone.pDownSegAttr[j] = new SegmentAttr(
								cUpper.upper.pDownSegAttr[j]);
					}
				}
			}
			// Here the moved geometry is copied as new objects, so pBefore stays independent of
			// its duplicate.
			pBefore._ObjRect = new RECT(pAfter._ObjRect);
			pBefore._Start = new POINT(pAfter._Start);
			pBefore._End = new POINT(pAfter._End);
			for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
				cell.TblCell_ChangeObjRect(true);
			}
			this.Tbl_ResortLines(pBefore);
			// addCellP 1 makes DivideCells record the cells it creates, so they can be replaced
			// below.
			reportInfo.addCellP = 1;
			this.Tbl_DivideCells(newone, false);
			reportInfo.addCellP = 0;
			pBefore._Duplicate = null;

			// With several marked cells, the inner lines, diagonals and cells of the marked area
			// are copied dy lower. The copies lie wholly below the area, so the cell loop skips
			// them when it reaches them.
			if (iMarkedChild > 1) {
				for (TblLine line = this.hheader; line != null; line = line.fw) {
					if (line._Start.y > rMarked.top
							&& line._Start.y < rMarked.bottom) {
						// Only lines fully within the marked columns are copied.
						if (line._Start.x < rMarked.left
								|| line._End.x > rMarked.right)
							continue;
						newone = this.Tbl_CreateHLine(line._Start.x, line._Start.y
								+ dy, line._End.x, line._End.y + dy, true,
								false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
					}
				}
				for (TblLine line = this.vheader; line != null; line = line.fw) {
					if (line._Start.x > rMarked.left
							&& line._Start.x < rMarked.right) {
						if (line._Start.y < rMarked.top
								|| line._End.y > rMarked.bottom)
							continue;
						newone = this.Tbl_CreateVLine(line._Start.x, line._Start.y
								+ dy, line._End.x, line._End.y + dy, true,
								false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
					}
				}
				for (TblLine line = this.dheader; line != null; line = line.fw) {
					if (line._Start.x < rMarked.left || line._End.x > rMarked.right)
						continue;
					if (line._Start.y < rMarked.top
							|| line._End.y > rMarked.bottom)
						continue;
					newone = this.Tbl_CreateDLine(line._Start.x, line._Start.y
							+ dy, line._End.x, line._End.y + dy, true);
					newone._Attribute = line._Attribute;

					// Connected diagonals also get their polyline copied vertex by vertex, shifted
					// by dy.
					if (line.connect != null) {
						newone.TblLine_CreateConnectLine(line.connect._NumberVertex - 2);
						newone.connect._Attribute = line.connect._Attribute;
						for (int i = 0; i < line.connect._NumberVertex; i++) {
							newone.connect._Vertices[i].x = line.connect._Vertices[i].x;
							newone.connect._Vertices[i].y = line.connect._Vertices[i].y
									+ dy;
						}
					}
				}
				for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._ObjRect.left < rMarked.left
							|| cell.pObj._ObjRect.right > rMarked.right)
						continue;
					if (cell.pObj._ObjRect.top < rMarked.top
							|| cell.pObj._ObjRect.bottom > rMarked.bottom)
						continue;

					RECT cellrect = new RECT(cell.pObj._ObjRect);
					cellrect.top += dy;
					cellrect.bottom += dy;
					ri = null;
					le = null;
					lo = null;
					up = null;
					// For each copied cell, the bounding lines at its new position are looked up.
					for (hor = this.hheader; hor != null; hor = hor.fw) {
						if (hor._Start.x <= cellrect.left
								&& hor._End.x >= cellrect.right
								&& hor._Start.y == cellrect.top)
							up = hor;
						if (hor._Start.x <= cellrect.left
								&& hor._End.x >= cellrect.right
								&& hor._Start.y == cellrect.bottom)
							lo = hor;
					}
					for (ver = this.vheader; ver != null; ver = ver.fw) {
						if (ver._Start.y <= cellrect.top
								&& ver._End.y >= cellrect.bottom
								&& ver._Start.x == cellrect.left)
							le = ver;
						if (ver._Start.y <= cellrect.top
								&& ver._End.y >= cellrect.bottom
								&& ver._Start.x == cellrect.right)
							ri = ver;
					}
					if (up != null && lo != null && le != null && ri != null)
						newcell = this.Tbl_CreateCell(up, lo, le, ri, null);
					else {
						// A missing top or bottom line is created across the marked columns from
						// the line at the original cell's edge.
						if (up == null) {
							for (TblLine line = this.hheader; line != null; line = line.fw) {
								if (line._Start.y == cell.pObj._ObjRect.top
										&& line._Start.x <= rMarked.left
										&& line._End.x >= rMarked.right) {
									newone = this.Tbl_CreateHLine(rMarked.left,
											line._Start.y + dy, rMarked.right,
											line._End.y + dy, true, false);
									newone._Attribute = line._Attribute;
									newone._LineCheck = line._LineCheck;
									up = newone;
									break;
								}
							}
						}
						if (lo == null) {
							for (TblLine line = this.hheader; line != null; line = line.fw) {
								if (line._Start.y == cell.pObj._ObjRect.bottom
										&& line._Start.x <= rMarked.left
										&& line._End.x >= rMarked.right) {
									newone = this.Tbl_CreateHLine(rMarked.left,
											line._Start.y + dy, rMarked.right,
											line._End.y + dy, true, false);
									newone._Attribute = line._Attribute;
									newone._LineCheck = line._LineCheck;
									lo = newone;
									break;
								}
							}
						}
						// If a side is still missing, insok stops the copying and also prevents
						// the cleanup below.
						if (up == null || lo == null || le == null || ri == null) {
							insok = false;
							break;
						}
						newcell = this.Tbl_CreateCell(up, lo, le, ri, null);
					}
					// Text frames carry over format, hyperlink (with its value cleared), braille
					// and cell flags, like in Tbl_DivideCells.
					if (newcell.pObj != null
							&& (cell.pObj._Name == 20 || cell.pObj._Name == 21)) {
						if (cell.pObj._Name == 21) {
							HTE_Field pFldTmp = new HTE_Field((byte) 21,
									null, (byte) 0, newcell.pObj,reportGenerator);
							newcell.pObj = pFldTmp;
							pFldTmp.CopyFomatString((HTE_Field) cell.pObj);

							if (cell.pObj._Hyperlink != null) {
								pFldTmp._Hyperlink = cell.pObj._Hyperlink
										._UndoObject();
								pFldTmp._Hyperlink._ClearValue();
							}
							if (cell.pObj.m_braille != null)
								pFldTmp.m_braille = cell.pObj.m_braille
										._UndoObject();

						}
						((HTE_Text) newcell.pObj).bProtectAutoAdjust = ((HTE_Text) cell.pObj).bProtectAutoAdjust;
						((HTE_Text) newcell.pObj)
								.TblCell_CopyAttribute((HTE_Text) cell.pObj);
						newcell.F_HBCell = cell.F_HBCell;
						newcell.bRepeatFlag = cell.bRepeatFlag;
						newcell.bMergeFlag = cell.bMergeFlag;
						newcell._PrevInsert = cell._PrevInsert;
						newcell._bSumValue = cell._bSumValue;
						newcell._bLastDisp = cell._bLastDisp;

						newcell.F_HBCell = cell.F_HBCell;
						newcell.cellid = cell.cellid;
					}

					newcell.TblCell_ChangeObjRect(true);
					if (cell.pObj._MarkFlag == 1) {
						newcell.pObj._MarkFlag = 1;
						this.iMarkedChild++;
					}
				}
			}

			// Cells created by DivideCells that overlap the shifted marked area are replaced by
			// the copies and deleted; the record list is emptied either way.
			int nSize = reportInfo.cellArray.GetSize();
			RECT rIntersect = new RECT();
			rMarked.top += dy;
			rMarked.bottom += dy;

			for (int i = 0; i < nSize && insok; i++) {
				TblCell cell = (TblCell) reportInfo.cellArray.GetAt(i);
				if (cell != null) {
					if (dc._IntersectRect(rIntersect, cell.pObj._ObjRect,
							rMarked) > 0) {
						this.Tbl_DeleteCell(cell);
					}
				}
			}
			reportInfo.cellArray.RemoveAll();

			this.Tbl_ChangeRectangle();
		}

		return true;
	}


	public boolean Tbl_InsertColumn(TMessage Msg, byte AddSum, boolean bShowMsgBox) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		TblLine	pBefore,pAfter,le,ri,up,lo,hor,ver;
		TblCell	cell,newcell;
		TblLine	newone,line;
		int			dx,i,j; // delta x
		RECT		cellrect;
		RECT		rMarked = new RECT();
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		HTE_Field	pFldTmp;
		RECT		rIntersect = new RECT();
		boolean insok = true;

		Msg.Result = 0;
		// A wholly marked table cannot have columns inserted, and the message is shown only when
		// bShowMsgBox is set.
		if(_MarkFlag == 1)
		{
			if(bShowMsgBox)
			  CxLogger.getInstance().MessageBoxRD(11907, Global.msgTitle, 32, null);
			return(false);
		}
   		// Marked-cell mode: the new column copies the width of the marked area to its right.
   		if(iMarkedChild != 0 && (cActive == null || (cActive != null && cActive.pObj._MarkFlag != 5)))
   		{
   			if(Tbl_MergeOkay2(upObj,leObj,loObj,riObj,rMarked,(byte)1) == false) { // check all sell is markd
		   		if(bShowMsgBox)
		   		  CxLogger.getInstance().MessageBoxRD(11907, Global.msgTitle, 32, null);
		   		return(false);
   			}
			TblCell cLeft = (TblCell)leObj.o;
			TblCell cRight = (TblCell)riObj.o;
			
   			pBefore = cRight.right;
			// dx is the marked width. For marked columns from x 100 to 250, dx is 150, the right
			// line moves to 400 and a new vertical appears at 250.
			dx = pBefore._Start.x - cLeft.left._Start.x; // delta x
			Msg.Result = 0;
			// 원래의 세로선을 이동한다.
			pBefore._DuplicateObject();
			pAfter = (TblLine)pBefore._Duplicate;
			pAfter.TblLine_MoveLine(dx,0);
			Tbl_MoveVLineAtDynamic(pAfter,pBefore);
			// 새로운 세로선을 생성한다.
			newone = Tbl_CreateVLine(pBefore._Start.x ,rMarked.top,pBefore._End.x,rMarked.bottom,true,false);
			if( AddSum > 0 && cLeft.left.F_HBLine == 2 ) {
				newone._Attribute = _AttrUp;
				newone._AttributeDown = _AttrDownV;
				newone._AttributeUp = _AttrUpV;
			}
			else {
				newone._Attribute = cLeft.left._Attribute;
				newone._AttributeDown = cLeft.left._AttributeDown;
				newone._AttributeUp = cLeft.left._AttributeUp;
				newone._LineCheck = cLeft.left._LineCheck;
				if( cLeft.left.nDownSegAttr > 0 ) {
					newone.nUpSegAttr = cLeft.left.nDownSegAttr;
					newone.pUpSegAttr = new SegmentAttr[newone.nUpSegAttr];
					for(j=0;j<newone.nUpSegAttr;j++) {
						newone.pUpSegAttr[j] = new SegmentAttr(cLeft.left.pDownSegAttr[j]);
					}
				
					newone.nDownSegAttr = cLeft.left.nDownSegAttr;
					newone.pDownSegAttr = new SegmentAttr[newone.nDownSegAttr];
					for(j=0;j<newone.nDownSegAttr;j++) {
						newone.pDownSegAttr[j] = new SegmentAttr(cLeft.left.pDownSegAttr[j]);
					}
				}
			}
	  		pBefore._ObjRect  = pAfter._ObjRect;	// 원래것을 이동시킨 것으로 바꾼다.    
	  		pBefore._Start    = pAfter._Start;
	  		pBefore._End      = pAfter._End;
			// A new line spanning the whole table height gets _LineCheck 1.
			if(newone._ObjRect.top == _ObjRect.top && newone._ObjRect.bottom == _ObjRect.bottom)
				newone._LineCheck = 1;

			for(cell = cheader;cell != null;cell = cell.fw) {
	  			cell.TblCell_ChangeObjRect(true);
  			}
			Tbl_ResortLines(pBefore); // sorting line header
			reportInfo.addCellP = 1;
			
			Tbl_DivideCells(newone,false);
			reportInfo.addCellP = 0;
			pBefore._Duplicate = null;

			// With several marked cells, inner verticals, horizontals, diagonals and cells are
			// copied dx to the right, and missing left or right lines are created across the
			// marked rows.
			if(iMarkedChild > 1) { // 한개 이상이면 세로,가로선도 ALLOC한다.
				for(line = vheader;line != null; line = line.fw) {
					if((line._Start.x > rMarked.left && line._Start.x < rMarked.right)
					   && line._Start.y >= rMarked.top && line._Start.y <= rMarked.bottom) {
						newone = Tbl_CreateVLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true,false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
					}
				}
					
				for(line = hheader;line != null;line = line.fw)
					if((line._Start.y > rMarked.top  && line._End.y < rMarked.bottom) 
					   && line._Start.x >= rMarked.left	&& line._End.x <= rMarked.right) {
						newone = Tbl_CreateHLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true,false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
				}

				for(line = dheader;line != null;line = line.fw)
					if((line._Start.x >= rMarked.left  && line._End.x <= rMarked.right)   
					   && line._Start.y >= rMarked.top  && line._End.y <= rMarked.bottom)	{
						newone = Tbl_CreateDLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true);
						newone._Attribute = line._Attribute;
						if(line.connect != null) {
							newone.TblLine_CreateConnectLine(line.connect._NumberVertex - 2);
							newone.connect._Attribute = line.connect._Attribute;
							for(i = 0;i < line.connect._NumberVertex; i++) {
								newone.connect._Vertices[i].x = line.connect._Vertices[i].x + dx;
								newone.connect._Vertices[i].y = line.connect._Vertices[i].y;
							}
						}
					}
				
				for(cell = cheader;cell != null;cell = cell.fw)  {
					if(cell.pObj._ObjRect.left >= rMarked.left && (cell.pObj._ObjRect.right <= rMarked.right)
					   && cell.pObj._ObjRect.top >= rMarked.top	&& (cell.pObj._ObjRect.bottom <= rMarked.bottom))    {
						cellrect = new RECT(cell.pObj._ObjRect);
						cellrect.left += dx;
						cellrect.right += dx;
							
						ri = le = lo = up = null;		// 해당하는 위치에 선분이 있는가 검사를 해야 한다.
						for(hor = hheader;hor != null;hor = hor.fw)    {
							if((hor._Start.x <= cellrect.left && (hor._End.x >= cellrect.right) && hor._Start.y == cellrect.top))
								up = hor;												// 위쪽 선분
							if((hor._Start.x <= cellrect.left && (hor._End.x >= cellrect.right) && hor._Start.y == cellrect.bottom))
								lo = hor;												// 아래쪽 선분
						}
							
						for(ver = vheader;ver != null;ver = ver.fw)    {
							if((ver._Start.y <= cellrect.top && (ver._End.y >= cellrect.bottom) && ver._Start.x == cellrect.left))
								le = ver;												// 왼쪽 선분
							if((ver._Start.y <= cellrect.top && (ver._End.y >= cellrect.bottom) && ver._Start.x == cellrect.right))
								ri = ver;												// 오른쪽 선분
						}
							
						if(!(up != null && lo != null && le != null && ri != null))	{// 빠진곳이 있다면 새로이 생성
							if(le == null)   {
								for(line = vheader;line != null;line = line.fw)   // 세로선을 새로 만든다.
									if(line._Start.x == cell.pObj._ObjRect.left && line._Start.y <= rMarked.top	&& line._End.y >= rMarked.bottom) {
										newone = Tbl_CreateVLine(line._Start.x + dx,rMarked.top,line._End.x + dx,rMarked.bottom,true,false);
										newone._Attribute = line._Attribute;
										newone._LineCheck = line._LineCheck;
										le = newone;
										break;
							} }
							
							if(ri == null)	 {
								for(line = vheader;line != null;line = line.fw)	// 세로선을 새로 만든다.
									if(line._Start.x == cell.pObj._ObjRect.right
									   && line._Start.y <= rMarked.top && line._End.y >= rMarked.bottom) {
										newone = Tbl_CreateVLine(line._Start.x + dx,rMarked.top,line._End.x + dx,rMarked.bottom,true,false);
										newone._Attribute =  line._Attribute;
										newone._LineCheck = line._LineCheck;
										
										ri = newone;
										break;
							} }

							if(up == null || lo == null || le == null || ri == null) {
				   			  insok = false;
							  break;
							}
							newcell = Tbl_CreateCell(up,lo,le,ri,null);		
		   				}
						else // if all lines was found 
							newcell = Tbl_CreateCell(up,lo,le,ri,null);	// 새로운 Cell을 만든다.
						// Cell에 내용을 Replace 한다.
						if(newcell.pObj != null)  // Label Text도 복사하라
						  if(cell.pObj._Name == 21 || cell.pObj._Name == 20) {
							if(cell.pObj._Name == 21) {
	 							pFldTmp = new HTE_Field((byte)21,null,(byte)0,newcell.pObj,reportGenerator);
	 							newcell.pObj = pFldTmp;
						 		pFldTmp.CopyFomatString((HTE_Field)cell.pObj);//HTE_fldFmt설정
						 		if(cell.pObj._Hyperlink != null) {// Hyperlink copy
	 								pFldTmp._Hyperlink = cell.pObj._Hyperlink._UndoObject(); // Hyperlink copy
	 								if(pFldTmp._Hyperlink != null) {
	 									pFldTmp._Hyperlink._ClearValue(); // Value 정보를 지운다.
	 								}
						 		}						 		
						  		if(cell.pObj.m_braille != null) // 점자 설정 복제
	  								pFldTmp.m_braille = cell.pObj.m_braille._UndoObject();
							}
						    // 셀의 속성 복사
						    ((HTE_Text)newcell.pObj).bProtectAutoAdjust =
						    	((HTE_Text)cell.pObj).bProtectAutoAdjust;
							((HTE_Text)newcell.pObj).TblCell_CopyAttribute((HTE_Text)cell.pObj);
							newcell.bRepeatFlag = cell.bRepeatFlag;
							newcell.bMergeFlag = cell.bMergeFlag;
							newcell._PrevInsert = cell._PrevInsert;
							newcell._bSumValue = cell._bSumValue;
							newcell._bLastDisp = cell._bLastDisp;
							newcell.F_HBCell = cell.F_HBCell;
							newcell.cellid = cell.cellid;
							// Besides the DivideCells copy, font and text ids are kept for the
							// copy.
							newcell.pObj.mmlFaceId = cell.pObj.mmlFaceId; // font 정보 유지
							if(cell.pObj._Name == 21 || cell.pObj._Name == 20)
							  ((HTE_Frame)newcell.pObj).mmlTextId = ((HTE_Frame)cell.pObj).mmlTextId; 
						  } // Text 속성 변경 끝
						newcell.TblCell_ChangeObjRect(true);	// Adjust objrect Before change active check flag					
						if(cell.pObj._MarkFlag == 1) {
			   				newcell.pObj._MarkFlag = 1;
			   				iMarkedChild++;
			   	  		}
					}
				}
			} // if - 여러 Cell이 선택된 경우
			
			// 원래의 Cell을 모두 삭제.
			int nSize = reportInfo.cellArray.GetSize();
			rMarked.left += dx;
			rMarked.right += dx;
			for (i = 0; i < nSize && insok; i++) {
				cell = (TblCell)reportInfo.cellArray.GetAt(i);
				if(cell != null) {
					if(dc._IntersectRect(rIntersect,cell.pObj._ObjRect,rMarked) > 0)
						Tbl_DeleteCell(cell);
				}
			}
			reportInfo.cellArray.RemoveAll();
		} // case - MarkedChild
		else {
			// Active-cell mode: the active column's width is inserted right of it.
			pBefore = cActive.right;
			dx = pBefore._Start.x - cActive.left._Start.x; // delta x
			Msg.Result = 0;
			pBefore._DuplicateObject();
			
			pAfter = (TblLine)pBefore._Duplicate;
			pAfter.TblLine_MoveLine(dx,0);
			Tbl_MoveVLineAtDynamic(pAfter,pBefore);
			newone = Tbl_CreateVLine(pBefore._Start.x ,pBefore._Start.y,pBefore._End.x,pBefore._End.y,true,false);
			newone._Attribute = pBefore._Attribute;
			newone._LineCheck = pBefore._LineCheck;
			pBefore._ObjRect  = pAfter._ObjRect;	// 원래것을 이동시킨 것으로 바꾼다.    
	  		pBefore._Start    = pAfter._Start;
			pBefore._End      = pAfter._End;

			for(cell = cheader;cell != null;cell = cell.fw)
				cell.TblCell_ChangeObjRect(true);
			Tbl_ResortLines(pBefore); // sorting line header
			// 새로운 Cell을 생성한다.
			Tbl_DivideCells(newone,false);
			pBefore._Duplicate = null;
			
			// With more than one marked cell in this mode, each vertical strictly inside the
			// marked columns is repeated dx right, its free ends extended to the nearest
			// horizontals.
			if(iMarkedChild > 1) { // 한개 이상이면 세로,가로선도 ALLOC한다.
				if(!Tbl_MergeOkay2(upObj,leObj,loObj,riObj,rMarked,(byte)1)) { // check all sell is markd
	   	  			if(bShowMsgBox)
	   	  			  CxLogger.getInstance().MessageBoxRD(11907, Global.msgTitle, 32, null);
	   	  			return(false);
				}
			
				for(line = vheader;line != null; line = line.fw) {
					if((line._Start.x > rMarked.left && line._Start.x < rMarked.right)) {
						newone = Tbl_CreateVLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true,false);
						newone._Attribute = pBefore._Attribute;
						newone._LineCheck = pBefore._LineCheck;
						if(Tbl_GetUpperAttachedHLine(newone) == null)  {
							Msg.LPHi = line._Start.y;
							if((hor = Tbl_GetUpperHLine(newone,Msg)) != null)
								newone._Start.y = hor._Start.y;		// 윗쪽으로 Hline이 있었다. 이 Hline에 닿도록 맞추어 준다.	
						}
							
						if(Tbl_GetLowerAttachedHLine(newone) == null) {
							Msg.LPHi = line._End.y; // 아랫쪽의 Hline을 이 Hline에 닿도록 맞추어준다.
							if((hor = Tbl_GetLowerHLine(newone,Msg)) != null)
								newone._End.y = hor._Start.y;
						}
						Tbl_DivideCells(newone,false);	// 셀을 나눈다.
					} // if VLine
				}
			}
		} // else - 단순한 새로운 Line을 생성하는 경우
		Tbl_ChangeRectangle();
		return(true);
	}

	public boolean Tbl_DeleteRow(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
   		int	    	dy; // delta y
   		TblCell     cell;
   		TblLine	    pBefore,pAfter,up,lo;
 		RECT        rMarked = new RECT();
 		RECT        rect = new RECT(_ObjRect);
 	  	boolean	fDown2Up = false;
 	  	boolean bIsBodyCell = false;
 	  	
 	  	// WParam -1 makes the kept upper line take the removed line's down attributes and
 	  	// segments; WParam is reset afterwards.
 	  	if(Msg.WParam == -1)
 	  		fDown2Up = true;
 	  	
   		Msg.Result = 0; Msg.WParam = 0;
		if(_MarkFlag == 1)	{
   			CxLogger.getInstance().MessageBoxRD(11908, Global.msgTitle, 32, null);
   			return(false);
   		}
		OBJ upObj,leObj,loObj,riObj;
   		// Marked-cell mode; deleting when every cell is marked is refused with message 11909.
   		if(iMarkedChild != 0 && (cActive == null || (cActive != null && cActive.pObj._MarkFlag != 5))) {
   			// 모든 셀이 선택된 경우는 삭제할 수 없다.
			for(cell = cheader;cell != null; cell = cell.fw)
				if(cell.pObj._MarkFlag != 1)
					break;
			if(cell == null) {
  			  CxLogger.getInstance().MessageBoxRD(11909, Global.msgTitle, 32, null);
  			  return(false);
			}
						
			// 여러 셀들이 선택된 경우
			upObj = new OBJ();leObj = new OBJ();loObj = new OBJ(); riObj = new OBJ();
			// The marked block must be valid and cover whole rows: from the first vertical to the
			// last, with top and bottom lines spanning the table's width. A nonzero copyValue
			// skips this check.
			if((!Tbl_MergeOkay(upObj,leObj,loObj,riObj,rMarked,(byte)0) || ((TblCell)leObj.o).left != vheader 
               || ((TblCell)riObj.o).right.fw != null	|| (((TblCell)loObj.o).lower._Start.x != _ObjRect.left)
               || (((TblCell)loObj.o).lower._End.x != _ObjRect.right) || (((TblCell)upObj.o).upper._Start.x != _ObjRect.left)
               || (((TblCell)upObj.o).upper._End.x != _ObjRect.right)) && reportInfo.copyValue == 0)
				return(false);
 			up = ((TblCell)upObj.o).upper;
 			TblCell cLeft = (TblCell)leObj.o;
			lo = ((TblCell)loObj.o).lower;

			// dy is negative: the distance the lower line moves up. With up at 100 and lo at 180,
			// everything below shifts up 80.
			dy = up._Start.y - lo._Start.y;		// 존재하는 선분중에서 가장 위와 아래에 있는 선분을 찾는다.
			bDeleteMarkCell = true;	// 선택된 셀들만 지워지도록 flag를 설정한다.
			pBefore = lo;
			// A body cell (F_HBCell 4) just before the leftmost marked cell changes how copyValue
			// 2 picks the kept line's attribute.
			if(cLeft.bw != null && cLeft.bw.F_HBCell == 4)
				bIsBodyCell = true; 
		} // if - 여러 Cell이 선택
		else { // 하나의 Cell만 선택된 경우
			up = cActive.upper;
			lo = cActive.lower;
			
			dy = up._Start.y - lo._Start.y;
			pBefore = lo;
			
			// Active-cell mode needs both borders to span the full width, and the only row cannot
			// be deleted.
			if(!(lo._Start.x == _ObjRect.left  && (lo._End.x == _ObjRect.right) && (up._Start.x == _ObjRect.left) && (up._End.x == _ObjRect.right))) {
  			  CxLogger.getInstance().MessageBoxRD(11908, Global.msgTitle, 32, null);
			  return(false);
			}
			
			if(up == hheader && lo.fw == null) { // 맨 위 라인이 지워지는 경우
    			CxLogger.getInstance().MessageBoxRD(11909, Global.msgTitle, 32, null);
			    return(false);
			}
		}
		// LParam 0 asks for an undo copy in OLParam; the split methods pass 1 to skip it.
		if(Msg.LParam == 0) // UNDO를 위한 Original Object 생성
			Msg.OLParam = this._UndoObject();
			// 영역안에 있는 Merge Cell을 지우기 전에 먼저 선분을 변경한다.(영역이 바뀜)
  		rect.top = up._Start.y;
 		// Segment ends are re-pointed before deletion, because the cells and lines between are
 		// about to vanish.
 		Tbl_SetSegLine(lo,up);	// 지워질 선분이 같고 다른 선분이 같은 줄을 가르킨다면 두 선분이 합쳐진 의미이므로 이것을 해결하여 준다.
		// 선택된 Line의 사이에 있는 Cell들을 삭제한다.
		Tbl_DeleteCellsBetweenTwoLines(up,lo);		
		// 선택된 Line들의 사이에 있는 Horizontal Line들을 삭제한다.
		Tbl_DeleteLinesBetweenTwoLines(up,lo);
		bDeleteMarkCell = false;	// 플래그를 원래대로 복구시킨다.
		
		// Vector size를 구하기 위해서 이동시키기 전에 Duplicate를 생성시킨다 
		pBefore._DuplicateObject();
		pAfter = (TblLine)pBefore._Duplicate;
		
		// Lower 쪽에 위치해 있는 라인을 upper 쪽으로 이동시키기 위함임		
		// Vector의 크기를 구하기 위하여 임시의 결과를 생성시킨다.
		pAfter.TblLine_MoveLine(0,dy);
		// 영역내에 다른 선이 있다면 그 선분들도 이동시킨다.
		Tbl_MoveHLineAtDynamic(pAfter,pBefore);
		// 아래쪽 수평선을 이동시킨다.	
		pBefore._ObjRect  = pAfter._ObjRect;		// 원래것을 이동시킨 것으로 바꾼다.    
		pBefore._Start    = pAfter._Start;
		pBefore._End      = pAfter._End;
		pBefore._Duplicate = null; 
			 		
		// Cells below that used lo now use up, before lo is deleted.
		Tbl_ChangeCellBorder(lo,up);	// 만약 지워지는 줄이 있다면 변경하여 준다.
		up._AttributeDown = lo._AttributeDown;
		up._AttributeUp = lo._AttributeUp;
			
		// copyValue 1 copies lo's pen to up unless up is a header, body or other flagged line
		// (bits 1, 2, 4).
		if(reportInfo.copyValue == 1 && (up.F_HBLine & (1 | 2 | 4)) == 0)
			up._Attribute = lo._Attribute;
		up._BlankSum = lo._BlankSum;
		up._AfterBlank = lo._AfterBlank;
		up._PrevInsert = lo._PrevInsert;
		
		// copyValue 2 keeps the pen and up segments of the line with the higher _LinePriority;
		// otherwise up's down segments turn into up segments.
		if(reportInfo.copyValue == 2) {
			if(lo._LinePriority >= up._LinePriority) { 	// 지워진 선의 우선순위가 높은 경우.
				up._Attribute = lo._Attribute;
				up.Copy_UpSegAttr(lo);
			}
			else { // 지워진 선의 우선순위가 낮은 경우.
				if(up.nDownSegAttr > 0) {
					up.DownToUpAttr();
					up.nDownSegAttr = 0;
					up.pDownSegAttr = null;
				}
				if(bIsBodyCell)	{
					up._Attribute = lo._AttributeDown;
				}
			}
		}
				
		// Segment setting
		if(up.pDownSegAttr != null)	{
			if(up.pSegAttr == up.pDownSegAttr	)	{	// Segment Attribute가 다운 세그먼트를 참조하고 있는 경우(같은 주소)
				up.pSegAttr = null;
				up.nSegAttr = 0;
			}
			up.pDownSegAttr = null;
			up.nDownSegAttr = 0;
		}
		if(lo.nDownSegAttr > 0)	{
			up.nDownSegAttr = lo.nDownSegAttr;
			up.pDownSegAttr = new SegmentAttr[up.nDownSegAttr];
			for(int j=0;j<up.nDownSegAttr;j++)	
				up.pDownSegAttr[j] = new SegmentAttr(lo.pDownSegAttr[j]);
		}
		// The down-to-up option shares lo's down array with up as its up segments, then clears it
		// on lo.
		if(fDown2Up == true) { // 아래 라인의 Down Value를 Up저장
			up._Attribute = lo._AttributeDown;
			if(up.pUpSegAttr != null) 	{
				if(up.pSegAttr == up.pUpSegAttr)	{		// Segment Attribute가 업 세그먼트를 참조하고 있는 경우(같은 주소)
						up.pSegAttr = null;
						up.nSegAttr = 0;
				}
				up.pUpSegAttr = null;
				up.nUpSegAttr = 0;
			}
			if(lo.nDownSegAttr > 0)	{
				up.nUpSegAttr = lo.nDownSegAttr;
				up.pUpSegAttr = lo.pDownSegAttr;
			}
			lo.nDownSegAttr = 0;
			lo.pDownSegAttr = null;
		}
		// lo is unlinked only now; cells are refreshed afterwards, so no cell still uses it.
		Tbl_DeleteLine(lo);
		// 실제 선을 삭제한 후에 진행하여야 한다.
		for(cell = cheader;cell != null;cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);
			
		Tbl_ChangeRectangle();
		Tbl_VerifySegment();
		return(true);		
	}

    public boolean Tbl_DeleteColumn(TMessage Msg)
            throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {

        RECT rect, rMarked = new RECT();
        boolean bRet;
        TblCell cUpper, cRight;
        TblLine le, ri, pBefore, pAfter;

        rect = new RECT(_ObjRect);
        bRet = false;
        // WParam -1 selects the down-to-up transfer, kept in bRet.
        if (Msg.WParam == -1)
            bRet = true;
        Msg.Result = 0;
        Msg.OLParam = null;
        Msg.WParam = 0;

        if (_MarkFlag == 1) {
            CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
            return false;
        }

        int dx;
        // Marked-cell mode: whole columns must be marked, from the first horizontal to the last,
        // with verticals spanning the full table height, unless copyValue is nonzero. The loop
        // finds the first unmarked cell, and deleting all cells is refused.
        if (iMarkedChild != 0 && (cActive == null || cActive.pObj._MarkFlag != 5)) {
            OBJ upObj, leObj, loObj, riObj;

            TblCell cell = cheader;
            for (; cell != null && cell.pObj._MarkFlag == 1; cell = cell.fw) ;
            if (cell == null) {
                CxLogger.getInstance().MessageBoxRD(11911, Global.msgTitle, 32, null);
                return false;
            }
            upObj = new OBJ();
            leObj = new OBJ();
            loObj = new OBJ();
            riObj = new OBJ();
            if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMarked, (byte) 0) ||
                    ((TblCell) upObj.o).upper != hheader || ((TblCell) loObj.o).lower.fw != null ||
                    ((TblCell) leObj.o).left._Start.y != _ObjRect.top || ((TblCell) leObj.o).left._End.y != _ObjRect.bottom ||
                    ((TblCell) riObj.o).right._Start.y != _ObjRect.top || ((TblCell) riObj.o).right._End.y != _ObjRect.bottom) {
                if (reportInfo.copyValue == 0) {
                    CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
                    return false;
                }
            }
            cUpper = (TblCell) upObj.o;
            cRight = (TblCell) riObj.o;
            le = cUpper.left;
            pBefore = ri = cRight.right;
            // dx is negative: the gap width closed by moving the right line onto the left one.
            dx = le._Start.x - ri._Start.x;
            bDeleteMarkCell = true;
        } else {
            le = cActive.left;
            pBefore = ri = cActive.right;
            dx = le._Start.x - ri._Start.x;
            if (le._Start.y != _ObjRect.top || le._End.y != _ObjRect.bottom ||
                    ri._Start.y != _ObjRect.top || ri._End.y != _ObjRect.bottom) {
                CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
                return false;
            }
            // The only column cannot be deleted.
            if (le == vheader && ri.fw == null) {
                CxLogger.getInstance().MessageBoxRD(11911, Global.msgTitle, 32, null);
                return false;
            }
        }
        if (Msg.LParam == 0)
            Msg.OLParam = _UndoObject();

        rect.left = le._Start.x;
        // Same order as Tbl_DeleteRow: segments re-pointed, cells and lines removed, the right
        // line moved left, borders retargeted, attributes transferred, then ri deleted.
        Tbl_SetSegLine(ri, le);
        Tbl_DeleteCellsBetweenTwoLines(le, ri);
        Tbl_DeleteLinesBetweenTwoLines(le, ri);
        bDeleteMarkCell = false;
        pBefore._DuplicateObject();
        pAfter = (TblLine) pBefore._Duplicate;
        pAfter.TblLine_MoveLine(dx, 0);
        Tbl_MoveVLineAtDynamic(pAfter, pBefore);
        pBefore._ObjRect = pAfter._ObjRect;
        pBefore._Start = pAfter._Start;
        pBefore._End = pAfter._End;
        pBefore._Duplicate = null;
        Tbl_ChangeCellBorder(ri, le);
        le._AttributeDown = ri._AttributeDown;
        le._AttributeUp = ri._AttributeUp;

        // With copyValue above 0, ri's pen replaces le's unless le has any of flag bits 1, 2 or 4.
        if (reportInfo.copyValue > 0) {
            if ((le.F_HBLine & 1) == 0 && (le.F_HBLine & 2) == 0 && (le.F_HBLine & 4) == 0)
                le._Attribute = ri._Attribute;
        }
        le._BlankSum = ri._BlankSum;
        le._AfterBlank = ri._AfterBlank;
        le._PrevInsert = ri._PrevInsert;
        if (le.pDownSegAttr != null) {
            if (le.pSegAttr == le.pDownSegAttr) {
                le.pSegAttr = null;
                le.nSegAttr = 0;
            }
            le.pDownSegAttr = null;
            le.nDownSegAttr = 0;
        }
        if (ri.nDownSegAttr > 0) {
            le.nDownSegAttr = ri.nDownSegAttr;
            le.pDownSegAttr = new SegmentAttr[le.nDownSegAttr];
            for (int j = 0; j < le.nDownSegAttr; j++)
                le.pDownSegAttr[j] = new SegmentAttr(ri.pDownSegAttr[j]);
        }
        if (bRet) {
            le._Attribute = ri._AttributeDown;
            if (le.pUpSegAttr != null) {
                if (le.pSegAttr == le.pUpSegAttr) {
                    le.pSegAttr = null;
                    le.nSegAttr = 0;
                }
                le.pUpSegAttr = null;
                le.nUpSegAttr = 0;
            }
            if (ri.nDownSegAttr > 0) {
                le.nUpSegAttr = ri.nDownSegAttr;
                le.pUpSegAttr = ri.pDownSegAttr;
            }
            ri.nDownSegAttr = 0;
            ri.pDownSegAttr = null;
        }
        Tbl_DeleteLine(ri);

        TblCell cell = cheader;
        for (; cell != null; cell = cell.fw)
            cell.TblCell_ChangeObjRect(true);
        Tbl_ChangeRectangle();
        Tbl_VerifySegment();
        return true;
    }

    public void Tbl_HideColumn(TMessage Msg)
            throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {

        TblCell cell;
        TblLine le, ri;
        KObject[] ppLHide, ppRHide;
        RECT rMarked = new RECT();
        OBJ leObj, riObj, upObj, loObj;
        boolean bFind;
        int nNumLHide, nNumRHide;

        bFind = false;

        // The first full-height vertical, other than the first one, that _IsInHideColumn matches
        // is the right border of the column to hide.
        for (ri = vheader.fw; ri != null; ri = ri.fw) {
            if (ri._Start.y == vheader._Start.y && ri._End.y == vheader._End.y && ri._IsInHideColumn(Msg)) {
                bFind = true;
                break;
            }
        }
        if (bFind == false)
            return;

        // The left border is the nearest full-height vertical before it.
        for (le = ri.bw; le != null; le = le.bw) {
            if (le._Start.y == vheader._Start.y && le._End.y == vheader._End.y)
                break;
        }
        if (le == null)
            return;

        // Hiding the only column is refused.
        if (le == vheader && ri.fw == null) {
            CxLogger.getInstance().MessageBoxRD(11911, Global.msgTitle, 32, null);
            return;
        }
        Msg.Result = 0;
        Msg.WParam = 0;

        if (_MarkFlag == 1) {
            CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
            return;
        }
        // Marks exactly the cells between the two borders, so the split takes that column.
        iMarkedChild = 0;
        cell = cheader;
        for (; cell != null; cell = cell.fw) {
            if (cell.pObj._ObjRect.left >= le._Start.x &&
                    cell.pObj._ObjRect.right <= ri._End.x) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            } else {
                cell.pObj._MarkFlag = 0;
            }
        }
        leObj = new OBJ();
        riObj = new OBJ();
        upObj = new OBJ();
        loObj = new OBJ();

        if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMarked, (byte) 0) ||
                ((TblCell) upObj.o).upper != hheader || ((TblCell) loObj.o).lower.fw != null ||
                ((TblCell) leObj.o).left._Start.y != _ObjRect.top || ((TblCell) leObj.o).left._End.y != _ObjRect.bottom ||
                ((TblCell) riObj.o).right._Start.y != _ObjRect.top || ((TblCell) riObj.o).right._End.y != _ObjRect.bottom) {
            if (reportInfo.copyValue == 0) {
                CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
                return;
            }
        }
        // Hidden lists of both borders are taken off before splitting, so the split copy does not
        // carry them.
        bDeleteMarkCell = true;
        nNumLHide = le._nNumHideColumn;
        ppLHide = le._ppHideColumn;
        nNumRHide = ri._nNumHideColumn;
        ppRHide = ri._ppHideColumn;
        le._nNumHideColumn = 0;
        le._ppHideColumn = null;
        ri._nNumHideColumn = 0;
        ri._ppHideColumn = null;
        reportInfo.splitedTbl = null;

        // Tbl_SplitColumn publishes the removed column in reportInfo.splitedTbl and deletes it
        // from this table; without a result the method stops.
        Tbl_SplitColumn(rMarked, Msg, false);
        if (reportInfo.splitedTbl == null)
            return;
        // The left line keeps its own hidden columns, then the split one, then those of the right line.
        le._nNumHideColumn = nNumLHide + nNumRHide + 1;
        le._ppHideColumn = new KObject[le._nNumHideColumn];
        if (nNumLHide > 0)
            System.arraycopy(ppLHide, 0, le._ppHideColumn, 0, nNumLHide);
        le._ppHideColumn[nNumLHide] = reportInfo.splitedTbl;
        if (nNumRHide > 0) System.arraycopy(ppRHide, 0, le._ppHideColumn, nNumLHide + 1, nNumRHide);
        reportInfo.splitedTbl = null;
    }

    public TblCell Tbl_MergeMarkedCells(TMessage Msg)
            throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {

        RECT rMarked = new RECT();
        TblCell cUpper, cLeft, cLower, cRight, cell, ctmp;
        OBJ upObj, leObj, loObj, riObj;
        TblLine line, ltmp, newone;

        newone = null;
        upObj = new OBJ();
        leObj = new OBJ();
        loObj = new OBJ();
        riObj = new OBJ();
        if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMarked, (byte) 0)) {
            CxLogger.getInstance().MessageBoxRD(11801, Global.msgTitle, 32, null);
            return null;
        }
        cUpper = (TblCell) upObj.o;
        cLeft = (TblCell) leObj.o;
        cLower = (TblCell) loObj.o;
        cRight = (TblCell) riObj.o;

        Msg.Result = 0;
        for (line = hheader; line != null; line = ltmp) {
            ltmp = line.fw;
            // Horizontals strictly inside the marked rows are handled in four cases: crossing the
            // left edge and ending inside are cut to end at the left edge.
            if (line._Start.x < rMarked.left && line._End.x > rMarked.left && line._End.x <= rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, rMarked.left, line._End.y);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cLeft.left);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            // Starting inside and crossing the right edge: the line is cut to start at the right
            // edge.
            if (line._End.x > rMarked.right && line._Start.x >= rMarked.left && line._Start.x < rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                line.TblLine_ChangeLine(rMarked.right, line._Start.y, line._End.x, line._End.y);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cRight.right);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            // Wholly inside: segment ends are moved off the line and it is deleted.
            if (line._Start.x >= rMarked.left && line._End.x <= rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                Tbl_ChangeLineSegment(line, (byte) 0);
                Tbl_DeleteLine(line);
                continue;
            }
            // Spanning both edges: the right part becomes a new line, cells right of the area move
            // to it, and segment attributes are divided.
            if (line._Start.x < rMarked.left && line._End.x > rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                newone = Tbl_CreateHLine(rMarked.right, line._Start.y,
                        line._End.x, line._End.y, true, false);
                newone._Attribute = line._Attribute;
                newone._LineCheck = line._LineCheck;
                newone.Copy_UpSegAttr(line);
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, rMarked.left, line._End.y);
                Tbl_ChangeLRCellBorder(line, newone, rMarked.right);
                if (bSegLineProcess > 0) {
                    line._DivideSegAttr(newone, cRight.right);
                    line._ResizeSegAttr(cLeft.left);
                    Tbl_ChangeSegLine(line, newone, false);
                }
            }
        }
        // The same four cases for verticals strictly inside the marked columns, against the top
        // and bottom edges. For a 2x2 block from 0 to 200 by 0 to 100, the horizontal at 50 and
        // the vertical at 100 are removed.
        for (line = vheader; line != null; line = ltmp) {
            ltmp = line.fw;
            if (line._Start.y < rMarked.top && line._End.y > rMarked.top && line._End.y <= rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, line._End.x, rMarked.top);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cUpper.upper);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            if (line._End.y > rMarked.bottom && line._Start.y >= rMarked.top && line._Start.y < rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                line.TblLine_ChangeLine(line._Start.x, rMarked.bottom, line._End.x, line._End.y);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cLower.lower);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            if (line._Start.y >= rMarked.top && line._End.y <= rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                Tbl_ChangeLineSegment(line, (byte) 0);
                Tbl_DeleteLine(line);
                continue;
            }
            if (line._Start.y < rMarked.top && line._End.y > rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                newone = Tbl_CreateVLine(line._Start.x, rMarked.bottom, line._End.x,
                        line._End.y, true, false);
                newone._Attribute = line._Attribute;
                newone._LineCheck = line._LineCheck;
                newone.Copy_UpSegAttr(line);
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, line._End.x, rMarked.top);
                Tbl_ChangeLRCellBorder(line, newone, rMarked.bottom);
                if (bSegLineProcess > 0) {
                    line._DivideSegAttr(newone, cLower.lower);
                    line._ResizeSegAttr(cUpper.upper);
                    Tbl_ChangeSegLine(line, newone, false);
                }
            }
        }
        // Diagonals with an end inside the area, shrunk by 14 on each side, are deleted; ends on
        // the border stay.
        RECT rTmp = new RECT(rMarked);
        dc._InflateRect(rTmp, -14, -14);
        for (line = dheader; line != null; line = ltmp) {
            ltmp = line.fw;
            if (dc._PtInRect(rTmp, line._Start) || dc._PtInRect(rTmp, line._End))
                Tbl_DeleteLine(line);
        }

        // The first marked cell takes the outer borders, and every other marked cell is deleted,
        // leaving one marked child.
        cUpper.left = cLeft.left;
        cUpper.lower = cLower.lower;
        cUpper.right = cRight.right;
        cUpper.TblCell_ChangeObjRect(true);
        for (cell = cheader; cell != null; cell = ctmp) {
            ctmp = cell.fw;
            if (cell.pObj._MarkFlag == 1 && cell != cUpper)
                Tbl_DeleteCell(cell);
        }
        iMarkedChild = 1;
        return cUpper;
    }

    public boolean Tbl_MergeOkay2(OBJ upObj, OBJ leObj, OBJ loObj, OBJ riObj, RECT rMarked, byte flag) {

        TblCell cUpper = null;
        TblCell cLeft = null;
        TblCell cLower = null;
        TblCell cRight = null;
        TblCell cell = cheader;

        // cUpper is the first marked cell in list order, while the others are the extremes of
        // left, bottom and right by object rectangle.
        for (cUpper = cheader; cUpper != null && cUpper.pObj._MarkFlag != 1; cUpper = cUpper.fw) ;
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.pObj._MarkFlag == 1) {
                if (cLeft == null)
                    cLeft = cell;
                else if (cell.pObj._ObjRect.left < cLeft.pObj._ObjRect.left)
                    cLeft = cell;
                if (cLower == null)
                    cLower = cell;
                else if (cell.pObj._ObjRect.bottom > cLower.pObj._ObjRect.bottom)
                    cLower = cell;
                if (cRight == null)
                    cRight = cell;
                else if (cell.pObj._ObjRect.right > cRight.pObj._ObjRect.right)
                    cRight = cell;
            }
        }
        upObj.o = cUpper;
        leObj.o = cLeft;
        loObj.o = cLower;
        riObj.o = cRight;
        if (cUpper != null && cLeft != null && cLower != null && cRight != null) {
            rMarked.left = cLeft.pObj._ObjRect.left;
            rMarked.top = cUpper.pObj._ObjRect.top;
            rMarked.right = cRight.pObj._ObjRect.right;
            rMarked.bottom = cLower.pObj._ObjRect.bottom;
            // Every cell must accept the marked rectangle through TblCell_MergeOkay.
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (!cell.TblCell_MergeOkay(rMarked))
                    return false;
            }
            // The border lines must reach the marked rectangle's corners: the top line must reach
            // the right line, the left line the bottom line, and so on; any gap returns false.
            return cUpper.upper._End.x < cRight.right._Start.x ||
                    cLeft.left._End.y < cLower.lower._Start.y ||
                    cRight.right._Start.y > cUpper.upper._Start.y ||
                    cLower.lower._Start.x > cLeft.left._Start.x ? false : true;
        }
        return false;
    }

    public boolean Tbl_MergeOkay(OBJ upObj, OBJ leObj, OBJ loObj, OBJ riObj, RECT rMarked, byte cellkind) {
        var cUpper = (TblCell) null;
        var cLeft = (TblCell) null;
        var cLower = (TblCell) null;
        var cRight = (TblCell) null;
        var cell = (TblCell) null;

        // A positive cellkind picks cells by F_HBCell instead of marks, giving the bounds of a
        // whole cell kind.
        if (cellkind > 0) {
            for (cUpper = cheader; cUpper != null && cUpper.F_HBCell != cellkind; cUpper = cUpper.fw) ;
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell.F_HBCell == cellkind) {
                    if (cLeft == null)
                        cLeft = cell;
                    else if (cell.pObj._ObjRect.left < cLeft.pObj._ObjRect.left)
                        cLeft = cell;
                    if (cLower == null)
                        cLower = cell;
                    else if (cell.pObj._ObjRect.bottom > cLower.pObj._ObjRect.bottom)
                        cLower = cell;
                    if (cRight == null)
                        cRight = cell;
                    else if (cell.pObj._ObjRect.right > cRight.pObj._ObjRect.right)
                        cRight = cell;
                }
            }
        } else {
            for (cUpper = cheader; cUpper != null && cUpper.pObj._MarkFlag != 1; cUpper = cUpper.fw) ;
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._MarkFlag == 1) {
                    if (cLeft == null)
                        cLeft = cell;
                    else if (cell.pObj._ObjRect.left < cLeft.pObj._ObjRect.left)
                        cLeft = cell;
                    if (cLower == null)
                        cLower = cell;
                    else if (cell.lower._ObjRect.bottom > cLower.lower._ObjRect.bottom)
                        cLower = cell;
                    if (cRight == null)
                        cRight = cell;
                    else if (cell.right._ObjRect.right > cRight.right._ObjRect.right)
                        cRight = cell;
                }
            }
        }

        // Missing bounds show message 20086; when nothing at all was found, a message with the
        // table rectangle is shown first.
        if (cLeft == null || cUpper == null || cRight == null || cLower == null) {

            if (cLeft == null && cUpper == null && cRight == null && cLower == null) {
                String errmsg = "cellkind = " + cellkind + ", left = " + _ObjRect.left + ", right = " + _ObjRect.right + ", top =" + _ObjRect.top +
                        ", bottom = " + _ObjRect.bottom;
                CxLogger.getInstance().MessageBoxRD(errmsg, "error", 0x2, null);
            }

            CxLogger.getInstance().MessageBoxRD(Global.loadString(20086), Global.msgTitle, 0x2, null);
            return false;
        }

        // copyValue 0 measures the area from cell objects, otherwise from the border lines.
        if (reportInfo.copyValue == 0) {
            rMarked.left = cLeft.pObj._ObjRect.left;
            rMarked.top = cUpper.pObj._ObjRect.top;
            rMarked.right = cRight.pObj._ObjRect.right;
            rMarked.bottom = cLower.pObj._ObjRect.bottom;
        } else {
            rMarked.left = cLeft.left._ObjRect.left;
            rMarked.top = cUpper.upper._ObjRect.top;
            rMarked.right = cRight.right._ObjRect.right;
            rMarked.bottom = cLower.lower._ObjRect.bottom;
        }
        upObj.o = cUpper;
        leObj.o = cLeft;
        loObj.o = cLower;
        riObj.o = cRight;

        // The per-cell check runs only for marked cells with copyValue 0.
        if (cellkind == 0 && reportInfo.copyValue == 0) {
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (!cell.TblCell_MergeOkay(rMarked))
                    return false;
            }
        }
        return cUpper.upper._End.x < cRight.right._Start.x ||
                cLeft.left._End.y < cLower.lower._Start.y ||
                cRight.right._Start.y > cUpper.upper._Start.y ||
                cLower.lower._Start.x > cLeft.left._Start.x ? false : true;
    }

    public void Tbl_MoveLowerOfCell(TblLine hor, int dy, boolean bChange, byte bPolicy) {
        TblLine pTmp, pBefore;

        pTmp = hor;
        TblCell cell = cheader;

        // bPolicy 0x9 is static; any other value is dynamic, for both the limits and the move.
        if (bPolicy == 0x9)
            Tbl_GetDeltaYAtStatic(pTmp);
        else
            Tbl_GetDeltaYAtDynamic(pTmp);

        // Upward moves are clamped to upperdy: with upperdy 40, dy -100 becomes -40. With no room,
        // only the active cell is refreshed.
        if (dy < 0) {
            if (upperdy == 0) {
                cActive.TblCell_ChangeObjRect(true);
                return;
            }
            if (Math.abs(dy) > upperdy)
                dy = -upperdy;
        } else if (dy > 0 && bPolicy == 0x9) {
            if (lowerdy == 0) {
                cActive.TblCell_ChangeObjRect(true);
                return;
            }
            if (dy > lowerdy)
                dy = lowerdy;
        }

        // The duplicate keeps the old geometry before the line moves, so the pair passed on is
        // (new, old).
        pTmp._DuplicateObject();
        pTmp.TblLine_MoveLine(0, dy);
        pBefore = (TblLine) pTmp._Duplicate;
        if (bPolicy == 0x9)
            Tbl_MoveHLineAtStatic(pTmp, pBefore);
        else
            Tbl_MoveHLineAtDynamic(pTmp, pBefore);
        // Without bChange, the active cell is refreshed with false while all others get true.
        if (bChange) {
            TblCell ctmp;
            for (cell = cheader; cell != null; cell = ctmp) {
                ctmp = cell.fw;
                cell.TblCell_ChangeObjRect(bChange);
            }
        } else {
            TblCell ctmp;
            for (cell = cheader; cell != null; cell = ctmp) {
                ctmp = cell.fw;
                cell.TblCell_ChangeObjRect(cell != cActive);
            }
        }
        pTmp._Duplicate = null;
        Tbl_ChangeRectangle();
        Tbl_ResortLines(hor);
    }

	public void Tbl_MoveRightOfCell(TblLine ver, int dx, boolean bChange,
			byte bPolicy)//bPolicy: 9: Static, otherwise Dynamic
	{
		TblLine pBefore, pAfter;

		pAfter = ver;

		// Horizontal counterpart of Tbl_MoveLowerOfCell: the limits come from the x travel values.
		if (bPolicy == 9)
			Tbl_GetDeltaXAtStatic(ver);
		else
			Tbl_GetDeltaXAtDynamic(ver);

		if (dx < 0) {
			if (leftdx == 0) {
				cActive.TblCell_ChangeObjRect(true);
				return;
			} else if (Math.abs(dx) > leftdx)
				dx = -leftdx;
		} else if (dx > 0) {
			if (bPolicy == 9) //static
			{
				if (rightdx == 0) {
					cActive.TblCell_ChangeObjRect(true);
					return;
				} else if (dx > rightdx)
					dx = rightdx;
			}
		}

		pAfter._DuplicateObject();
		pAfter.TblLine_MoveLine(dx, 0);

		pBefore = (TblLine) pAfter._Duplicate;

		if (bPolicy == 9)
			Tbl_MoveVLineAtStatic(pAfter, pBefore);
		else
			Tbl_MoveVLineAtDynamic(pAfter, pBefore);

		if (bChange) {
			for (TblCell cell = cheader; cell != null; cell = cell.fw)
				cell.TblCell_ChangeObjRect(bChange);
		} else {
			for (TblCell cell = cheader; cell != null; cell = cell.fw)
				cell.TblCell_ChangeObjRect(cell != cActive);
		}

		pAfter._Duplicate = null;
		Tbl_ChangeRectangle();
		Tbl_ResortLines(ver);
	}

	//=========================================================================
	//CCA::VerifyHeight
	//
	//Description: vertically recalculate table
	//=========================================================================
	public int Tbl_VerifyHeight() //return added length of frame
	{
		TblLine ltmp, hor, pAfter, pBefore;
		TblCell startcell = cheader;
		int dy, tdy = 0, topposition, bottomposition, counthor, even, top;
		POINT point;
		boolean bMarked = false;

		// Returns the total height added, or 0 when verification is off.
		if (AllCellIsFixed || bVerifyFlag == false)
			return 0;

		// The first horizontal is never moved; rows only grow.
		hor = hheader.fw;
		if (bStartVerifyR) {
			while (hor != null) {
				if (_VerifyR.bottom >= hor._ObjRect.bottom)
					hor = hor.fw;
				else
					break;
			}
			if (hor != null) {
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.lower._ObjRect.bottom >= hor._ObjRect.bottom) {
						startcell = cell;
						break;
					}
				}
				if (startcell == null)
					startcell = cheader;
			} else
				hor = hheader.fw;
		}

		while (hor != null) {
			ltmp = hor.fw;
			dy = 0;
			topposition = 0;
			bMarked = false;
			// dy is the largest overflow of a cell object below its lower line, and topposition
			// the highest top among those cells; dy stays 0 or positive.
			for (TblCell cell = startcell; cell != null; cell = cell.fw) {
				if (cell.lower == hor
						&& cell.pObj._ObjRect.bottom != hor._Start.y) {
					dy = Global.intMAX(dy, cell.pObj._ObjRect.bottom
							- hor._Start.y);
					if (topposition == 0)
						topposition = cell.pObj._ObjRect.top;
					else
						topposition = Global.intMIN(topposition,
								cell.pObj._ObjRect.top);
				}
			}

			if (dy > 0) {
				tdy += dy;
				pAfter = hor;
				// The move is recorded as (line y, dy) when reportInfo asks for a point list.
				if (reportInfo.isAddPointList) {
					point = new POINT();
					point.x = pAfter._Start.y;
					point.y = dy;
					reportInfo.pointList.Add(point);
				}

				// A marked line already holds a duplicate, which is used as the old geometry; its
				// mark is cleared during the move and restored after.
				if (pAfter._MarkFlag != 1)
					pAfter._DuplicateObject();
				else {
					pAfter._MarkFlag = 0;
					bMarked = true;
				}

				pAfter.TblLine_MoveLine(0, dy);

				bottomposition = pAfter._ObjRect.top;
				pBefore = (TblLine) pAfter._Duplicate;
				Tbl_MoveHLineAtDynamic(pAfter, pBefore);
				if (bMarked)
					pAfter._MarkFlag = 1;
				else
					pAfter._Duplicate = null;

				for (TblCell cell = startcell; cell != null; cell = cell.fw)
					cell.TblCell_ChangeObjRect(true);

				Tbl_ResortLines(hor);

				// Bit 16 spreads the horizontal lines between the grown cells' top and the moved
				// line evenly.
				if ((bCheckOption & 16) > 0) //distribute lines evenly
				{
					//chk horizontal line count
					counthor = 0;
					// Counts distinct y positions strictly between topposition and bottomposition.
					for (TblLine horstart = hheader; horstart != null; horstart = horstart.fw) {
						if (horstart._ObjRect.top > topposition
								&& horstart._ObjRect.top < bottomposition) {
							if (horstart._ObjRect.top != horstart.fw._ObjRect.top)
								counthor++;
						}
					}

					// Lines are moved from the bottom up to equal steps. With top 0, bottom 300
					// and two lines, the step is 100: the lower line goes to 200 and the upper to
					// 100.
					if (counthor > 0) {
						counthor++;
						even = (bottomposition - topposition) / counthor;

						TblLine horstart = hheader;
						while (horstart.fw != null)
							horstart = horstart.fw;

						while (horstart != null) {
							if (horstart._ObjRect.top > topposition
									&& horstart._ObjRect.top < bottomposition) {
								dy = bottomposition - even
										- horstart._ObjRect.top;
								top = horstart._ObjRect.top;
								horstart.TblLine_MoveLine(0, dy);
								if (top != horstart.bw._ObjRect.top)
									bottomposition = horstart._ObjRect.top;
							}

							horstart = horstart.bw;
						}

						for (TblCell cell = cheader; cell != null; cell = cell.fw)
							cell.TblCell_ChangeObjRect(true);
					}
				}
			}

			hor = ltmp;
		}

		// After growth the duplicate rectangle, if any, follows the lines; otherwise the table
		// rectangle is recomputed.
		if (tdy > 0) {
			if (_Duplicate != null) {
				_Duplicate._ObjRect.left = vheader._Start.x;
				_Duplicate._ObjRect.top = hheader._Start.y;
				_Duplicate._ObjRect.right = Tbl_GetLastVLine()._Start.x;
				_Duplicate._ObjRect.bottom = Tbl_GetLastHLine()._Start.y;
				if (pRndRectObj != null && pRndRectObj60 != null)
					Tbl_ChangeRectangle();
			} else
				Tbl_ChangeRectangle();

		}

		return tdy;
	}

	public int Tbl_VerifyWidth()
	{
		return Tbl_VerifyWidth(false);
	}

	//=========================================================================
	//CCA::VerifyWidth
	//
	// output: return the horizontal shift applied, 0 if no change.
	//=========================================================================
	public int Tbl_VerifyWidth(boolean fitToCell) {
		TblLine ltmp, ver, pAfter, pBefore;
		int dx, tdx = 0;
		boolean bMarked = false;

		if (AllCellIsFixed || bVerifyFlag == false)
			return 0;

		// Without fitToCell the scan starts at the third vertical, which needs at least two
		// vertical lines.
		ver = vheader.fw;
		if (!fitToCell)
			ver = ver.fw;
		while (ver != null) {
			ltmp = ver.fw;
			dx = 0;
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (fitToCell) {
					// fitToCell picks the largest overflow or shortfall of a cell object's right
					// against its right line, so dx may be negative.
					if (cell.right == ver
							&& cell.pObj._ObjRect.right != ver._Start.x
							&& Math.abs(dx) < Math.abs(cell.pObj._ObjRect.right
									- ver._Start.x))
						dx = cell.pObj._ObjRect.right - ver._Start.x;
				} else {
					// Otherwise dx is how far a cell object starts left of its left line, and only
					// positive values grow the column.
					if (cell.right == ver
							&& cell.pObj._ObjRect.left != cell.left._Start.x)
						dx = Global.intMAX(dx, cell.left._Start.x
								- cell.pObj._ObjRect.left);
				}
			}

			if (dx != 0) {
				tdx += dx;
				pAfter = ver;

				if (pAfter._MarkFlag != 1)
					pAfter._DuplicateObject();
				else {
					pAfter._MarkFlag = 0;
					bMarked = true;
				}

				pAfter.TblLine_MoveLine(dx, 0);

				pBefore = (TblLine) pAfter._Duplicate;
				Tbl_MoveVLineAtDynamic(pAfter, pBefore);
				if (bMarked)
					pAfter._MarkFlag = 1;
				else
					pAfter._Duplicate = null;

				for (TblCell cell = cheader; cell != null; cell = cell.fw)
					cell.TblCell_ChangeObjRect(true);

				Tbl_ResortLines(ver);

				// Only the first line needing a change is moved per call.
				break;
			}

			ver = ltmp;
		}

		if (tdx != 0) {
			if (_Duplicate != null) {
				_Duplicate._ObjRect.left = vheader._Start.x;
				_Duplicate._ObjRect.top = hheader._Start.y;
				_Duplicate._ObjRect.right = Tbl_GetLastVLine()._Start.x;
				_Duplicate._ObjRect.bottom = Tbl_GetLastHLine()._Start.y;
				if (pRndRectObj != null && pRndRectObj60 != null)
					Tbl_ChangeRectangle();
			} else
				Tbl_ChangeRectangle();

		}

		return tdx;
	}

	// shrinks special objects inside text frames that overflow their cell
	int Tbl_VerifyWidth4SpecObj() {
		int ParagInx, i;
		TblCell cell;
		HTE_Frame pTmp;
		double nZoomRatioX;
		int nSpecObjTotalWidth = 0;

		if (AllCellIsFixed)
			return 0;

		for (cell = cheader; cell != null; cell = cell.fw) {
			// Only text-frame cells whose object reaches past the right line are examined.
			if (cell.pObj._ObjRect.right > cell.right._Start.x) {
				if (cell.pObj._Name == 20
						|| cell.pObj._Name == 21) {
					pTmp = (HTE_Frame) cell.pObj;
					for (ParagInx = 0; ParagInx < pTmp.nParag; ParagInx++) {
						if (pTmp.pParag[ParagInx].nbspob > 0) {
							// Available width is the cell width minus both margins times 14;
							// objects not among the listed kinds subtract their right value from
							// it, while listed kinds add theirs to the total.
							int frameW = (cell.right._Start.x - cell.left._Start.x)
									- ((pTmp.iMarginLeft + pTmp.iMarginRight) * 14);
							nSpecObjTotalWidth = 0;
							for (i = 0; i < pTmp.pParag[ParagInx].nbspob; i++) {
								if (pTmp.pParag[ParagInx].lstspecobj.get(i).objectptr
										._YourName() != 23
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 28
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 29
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 45
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 44
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 46
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 47)
									frameW -= pTmp.pParag[ParagInx].lstspecobj
											.get(i).objectptr._ObjRect.right;
								else
									nSpecObjTotalWidth += pTmp.pParag[ParagInx].lstspecobj
											.get(i).objectptr._ObjRect.right;
							}
							// When the listed objects don't fit, their right and bottom are
							// scaled. With frameW 700 and a total of 1000, the ratio is 0.7 and an
							// object at 400 becomes 280.
							if (nSpecObjTotalWidth > 0 && frameW > 0) {
								nZoomRatioX = (double) frameW
										/ ((double) nSpecObjTotalWidth);
								if (nZoomRatioX < 1) {
									boolean bCheck = false;
									for (i = 0; i < pTmp.pParag[ParagInx].nbspob; i++) {
										if (pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() == 23
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 28
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 29
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 45
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 44
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 46
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 47) {
											pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.right = (int) ((double) pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.right * nZoomRatioX);
											pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.bottom = (int) ((double) pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.bottom * nZoomRatioX);
											bCheck = true;
										}
									}

									// The frame is then narrowed to the cell, its margin set, and
									// the paragraph reformatted.
									if (bCheck) {
										pTmp._ObjRect.right = pTmp._ObjRect.left
												+ (cell.right._Start.x - cell.left._Start.x);
										pTmp.rMargin.right = pTmp._ObjRect.right
												- (pTmp.iMarginRight * 14);
										pTmp.pParag[ParagInx].state = 1;
										pTmp.pParag[ParagInx].FormatParag();
										pTmp._AdjustOrignPoint(true);
									}
								}
							}
						}
					}
				}
			}
		}
		return 1;
	}

	//=========================================================================
	//CCA::EndOperation
	//
	//Description: final ending edition of rectangle frame
	//=========================================================================
	@Override
	public int _EndOperation() {
		byte bSave;
		int ox1, oy1, ox2, oy2, nx1, nx2, ny1, ny2, deltaX, deltaY, ow, oh, nw, nh;
		double xratio, yratio;

		// An active table in state 1 needs nothing.
		if ((_MarkFlag == 5) && (_MyOpState == 1))
			return 1;
		else {
			if (_MyOpState == 9) {
				switch (AKGlobal.bTblMenu) {
				case 1:
					// Inside the table with menu 1, a line move is finished by
					// Tbl_EndOperationAtMove; other table-internal states end without changes.
					return Tbl_EndOperationAtMove();
				default:
					break;
				}
			} else {
				bSave = AKGlobal._SetCur((byte) 3);

				ox1 = _ObjRect.left; //selected object's rectangle
				oy1 = _ObjRect.top;
				ox2 = _ObjRect.right;
				oy2 = _ObjRect.bottom;
				//rectangle is changed by mouseup drag
				nx1 = Global.intMIN(_Duplicate._ObjRect.left,
						_Duplicate._ObjRect.right);
				ny1 = Global.intMIN(_Duplicate._ObjRect.top,
						_Duplicate._ObjRect.bottom);
				nx2 = Global.intMAX(_Duplicate._ObjRect.left,
						_Duplicate._ObjRect.right);
				ny2 = Global.intMAX(_Duplicate._ObjRect.top,
						_Duplicate._ObjRect.bottom);

				// States 1 to 5 move the table: every line and cell shifts by the top-left
				// difference.
				if ((_MyOpState >= 1)
						&& (_MyOpState <= 5)) {
					deltaX = nx1 - ox1;
					deltaY = ny1 - oy1;

					for (TblLine line = vheader; line != null; line = line.fw)
						line.TblLine_MoveLine(deltaX, deltaY);
					for (TblLine line = hheader; line != null; line = line.fw)
						line.TblLine_MoveLine(deltaX, deltaY);
					for (TblLine line = dheader; line != null; line = line.fw)
						line.TblLine_MoveLine(deltaX, deltaY);

					POINT pt = new POINT();
					pt.x = deltaX;
					pt.y = deltaY;
					for (TblCell cell = cheader; cell != null; cell = cell.fw)
						cell._MovePosition(pt);
				} else if ((_MyOpState >= 6)
						&& (_MyOpState <= 8)) {
					ow = ox2 - ox1;
					oh = oy2 - oy1;
					// An empty original size is replaced by five minimum frame sizes, avoiding
					// division by zero.
					if (ow == 0 && oh == 0) {
						ow = 5 * Global.MINFRAMEWIDTH();
						oh = 5 * Global.MINFRAMEHEIGHT();
					}
					nw = nx2 - nx1;
					nh = ny2 - ny1;

					xratio = (double) nw / (double) ow;
					yratio = (double) nh / (double) oh;
					// A zero ratio becomes 0.1, so lines never collapse onto one point.
					if (xratio == 0)
						xratio = 0.1;
					if (yratio == 0)
						yratio = 0.1;

					for (TblLine line = vheader; line != null; line = line.fw)
						line.TblLine_ChangeLine(
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)),
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._End.y - oy1)));
					for (TblLine line = hheader; line != null; line = line.fw)
						line.TblLine_ChangeLine(
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)),
								(int) (nx1 + xratio * (line._End.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)));
					for (TblLine line = dheader; line != null; line = line.fw)
						line.TblLine_ChangeLine(
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)),
								(int) (nx1 + xratio * (line._End.x - ox1)),
								(int) (ny1 + yratio * (line._End.y - oy1)));
					for (TblCell cell = cheader; cell != null; cell = cell.fw)
						cell.TblCell_ChangeObjRect(true);

					// After scaling, cell content decides whether rows or columns must grow.
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();

					if (bCreating) {
						if (cActive != null)
							cActive._SetActive(true);
						bCreating = false;
					}
				}

				super._EndOperation();
				Tbl_ChangeRectangle();

				AKGlobal._SetCur(bSave);
			}
		}
		return 1;
	}

	public int Tbl_EndOperationAtMove() {
		byte bSave;
		RECT ref, refAfter;
		TblLine pAfter;
		TblCell cell;

		bSave = AKGlobal._SetCur((byte) 3);

		// pAfter is the line's dragged duplicate, which gives the target position.
		pAfter = (TblLine) pLineSelected._Duplicate;

		// Static policy (9) moves only the lines touching the selected one, and ref spans the
		// cells on both sides.
		if (AKGlobal.bLineMovePolicy == 9) //static
		{
			ref = new RECT(pLineSelected._ObjRect);
			refAfter = new RECT(pLineSelected._ObjRect);

			if (pLineSelected._Name == 2) //vertical line
			{
				Tbl_MoveVLineAtStatic(pAfter, pLineSelected);

				refAfter.left = refAfter.right = pAfter._Start.x;
				if ((cell = Tbl_GetLeftmostCell(pLineSelected)) != null)
					ref.left = refAfter.left = cell.pObj._ObjRect.left;
				if ((cell = Tbl_GetRightmostCell(pLineSelected)) != null)
					ref.right = refAfter.right = cell.pObj._ObjRect.right;
			} else if (pLineSelected._Name == 1) //Horizontal line
			{
				Tbl_MoveHLineAtStatic(pAfter, pLineSelected);
				refAfter.top = refAfter.bottom = pAfter._Start.y;
				if ((cell = Tbl_GetUppermostCell(pLineSelected)) != null)
					ref.top = refAfter.top = cell.pObj._ObjRect.top;
				if ((cell = Tbl_GetLowermostCell(pLineSelected)) != null)
					ref.bottom = refAfter.bottom = cell.pObj._ObjRect.bottom;
			}
		} else if (AKGlobal.bLineMovePolicy == 8) //dynamic
		{
			ref = new RECT(_ObjRect);

			if (pLineSelected._Name == 2) //vertical line
			{
				Tbl_MoveVLineAtDynamic(pAfter, pLineSelected);
				ref.left = pLineSelected._ObjRect.left;
				if ((cell = Tbl_GetLeftmostCell(pLineSelected)) != null)
					ref.left = cell.pObj._ObjRect.left;
			} else if (pLineSelected._Name == 1) //Horizontal line
			{
				Tbl_MoveHLineAtDynamic(pAfter, pLineSelected);
				ref.top = pLineSelected._ObjRect.top;
				if ((cell = Tbl_GetUppermostCell(pLineSelected)) != null)
					ref.top = cell.pObj._ObjRect.top;
			}
		} else {
			ref = new RECT();
		}

		// The selected line finishes its own operation before the cells are refreshed.
		pLineSelected._EndOperation();
		Tbl_ChangeRectangle();

		for (cell = cheader; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);

		// Growth from verification widens ref; the order of width and height checks follows the
		// line's orientation.
		if (pLineSelected._Name == 2) {
			if (Tbl_VerifyWidth() > 0) {
				ref.top = Global.intMIN(ref.top, _ObjRect.top);
				ref.right = Global.intMAX(ref.right, _ObjRect.right);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
			}
			if (Tbl_VerifyHeight() > 0) {
				ref.left = Global.intMIN(ref.left, _ObjRect.left);
				ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.right = Global.intMAX(ref.right, _ObjRect.right);
			}
		} else if (pLineSelected._Name == 1) {
			if (Tbl_VerifyHeight() > 0) {
				ref.left = Global.intMIN(ref.left, _ObjRect.left);
				ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.right = Global.intMAX(ref.right, _ObjRect.right);
			}
			if (Tbl_VerifyWidth() > 0) {
				ref.top = Global.intMIN(ref.top, _ObjRect.top);
				ref.right = Global.intMAX(ref.right, _ObjRect.right);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
			}
		}

		// The moved line is re-sorted; the static policy also re-sorts cells, because cells may
		// change order.
		Tbl_ResortLines(pLineSelected);
		if (AKGlobal.bLineMovePolicy == 8) //dynamic
		{
			ref = new RECT(_ObjRect);

			if (pLineSelected._Name == 2) //vertical line
			{
				ref.left = pLineSelected._ObjRect.left;
			} else if (pLineSelected._Name == 1) //Horizontal line
			{
				ref.top = pLineSelected._ObjRect.top;
			}
		} else {
			Tbl_ResortCells();
		}

		pUpper = null;
		pLower = null;
		pLeft = null;
		pRight = null;
		pLineSelected = null;
		_MyOpState = 1;
		AKGlobal._SetCur(bSave);
		return 1;
	}

	//=========================================================================
	//CCA::CancelOperation
	//=========================================================================
	@Override
	public void _CancelOperation() {
		// Inside the table the cancel depends on the menu mode; modes 2 and 3 also delete the line
		// being drawn.
		if (_MyOpState == 9) {
			switch (AKGlobal.bTblMenu) {
			case 1:
				pLineSelected._CancelOperation();
				break;
			case 2:
			case 3:
				pLineResize._CancelOperation();
				Tbl_DeleteLine(pLineResize);
				break;
			case 6:
			case 7:
				if (pLineResize != null) {
					pLineResize._CancelOperation();
					break;
				}
				pLineSelected._CancelOperation();
				break;
			default:
				break;
			}
			pUpper = null;
			pLower = null;
			pLeft = null;
			pRight = null;
			pLineSelected = null;
			pLineResize = null;

			_MyOpState = 1;
		} else if (iMarkedChild == 0) {
			super._CancelOperation();
		}
	}


    @Override
    public int _SetOpState(byte bStat)
    {
        // State 5 means children hold the marks, so the frame's state is left alone.
        if (_MarkFlag  != 5)
        {
            if (null != pRndRectObj)
                pRndRectObj._SetOpState(bStat);
            if (null != pRndRectObj60)
                pRndRectObj60._SetOpState(bStat);
            return(super._SetOpState(bStat));
        }
        return 0;
    }

	@Override
	public int _MarkObject(TMessage Msg) 
	{
		// Outside modes 6 and 7, a click must also fall inside the rounded frames.
		if (null != pRndRectObj && AKGlobal.bTblMenu != 6 && AKGlobal.bTblMenu != 7)
	 	{
	 	if ( ! pRndRectObj._IsIn(Msg) )
	 	{
	 	   return 0;
	 	}
	 	}
		if (null != pRndRectObj60 && AKGlobal.bTblMenu != 6 && AKGlobal.bTblMenu != 7)
	 	{
	 	if ( ! pRndRectObj60._IsIn(Msg) )
	 	{
	 	   return 0;
	 	}
	 	}

		if ( ! _IsIn(Msg) ) 
		{
		    return(0);
		}
		// Mode 6 marks lines: the first line that answers decides through Tbl_StateOfMark.
		if (AKGlobal.bTblMenu == 6)
		{
			int iChildResult = 0;
			TblLine ptr;
			
			for (ptr = vheader; ptr != null; ptr = ptr.fw)
	        {
				if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
	        }
			for (ptr = hheader; ptr != null; ptr = ptr.fw)
	        {
	            if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
		        }
			for (ptr = dheader; ptr != null; ptr = ptr.fw)
	        {
				if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
	        }
			
			return 0;
		}
		else if (AKGlobal.bTblMenu == 7)
		{
			TblLine ptr, pLineUpper, pLineLower;
			TblLine pLower, pUpper, pNewLine;
			TblLine pLeft, pRight;
			
			// Mode 7 tests inner verticals only, skipping the first and last, and lines with
			// F_HBLine bits 1 or 2.
			for (ptr = vheader.fw; ptr.fw != null; ptr = ptr.fw)
			{
				if (ptr._IsIn(Msg))
				{
				    if  ( 0 == (ptr.F_HBLine & 1) && 0 == (ptr.F_HBLine & 2) )
				        if (1 == ptr._MarkFlag)
					    {
						    pLineSelected = null;
						    // Clicking a marked line splits off the parts beyond the horizontals
						    // around the click as new marked lines, and narrows the clicked line
						    // to that span.
						    pLineUpper = Tbl_GetUpperHLine(ptr, Msg);
						    pLineLower = Tbl_GetLowerHLine(ptr, Msg);
						    if (ptr._Start.y < pLineUpper._Start.y)
						    {
							    pNewLine = Tbl_CreateVLine(ptr._Start.x, ptr._Start.y, ptr._End.x, pLineUpper._Start.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeULCellBorder(ptr, pNewLine, pLineUpper._Start.y);
						    }
						    if (ptr._End.y > pLineLower._Start.y)
						    {
							    pNewLine = Tbl_CreateVLine(ptr._Start.x, pLineLower._Start.y, ptr._End.x, ptr._End.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeLRCellBorder(ptr, pNewLine, pLineLower._Start.y);
						    }
						    ptr.TblLine_ChangeLine(ptr._Start.x, pLineUpper._Start.y, ptr._End.x, pLineLower._Start.y);
						    ptr._MarkObject(Msg);

						    // merge unmarked vertical neighbours on the same x into this line
						    TblLine pNext;
						    // Unmarked verticals at the same x that touch the clicked line's ends
						    // are merged into it and deleted.
						    for (pUpper = vheader; null != pUpper; pUpper = pNext)
						    {
							    pNext = pUpper.fw;
							    if (pUpper._Start.x == ptr._Start.x && pUpper != ptr && 1 != pUpper._MarkFlag)
							    {
								    if (pUpper._End.y == ptr._Start.y)
								    {
									    Tbl_ChangeCellBorder(pUpper, ptr);
									    ptr.TblLine_ChangeLine(ptr._Start.x, pUpper._Start.y, ptr._End.x, ptr._End.y);
									    Tbl_DeleteLine(pUpper);
								    }
								    else if (pUpper._Start.y == ptr._End.y)
								    {
									    Tbl_ChangeCellBorder(pUpper, ptr);
									    ptr.TblLine_ChangeLine(ptr._Start.x, ptr._Start.y, ptr._End.x, pUpper._End.y);
									    Tbl_DeleteLine(pUpper);
								    }
							    }
						    }
                            // The clicked line leaves the count; reaching 0 unmarks the table and
                            // returns -1, otherwise 5.
                            if (--iMarkedChild == 0)
                            {
                                _MarkFlag = 0;
                                return(-1);
                            }
                            else
                        		return 5;
					    }
					    else
					    {
						    // An unmarked line becomes pLineSelected, returning 1 for a new mark
						    // or 0 when the table is already marked.
						    pLineSelected = ptr;
						    return _MarkFlag == 1 ? 0 : 1;
					    }
				}
			}
			// Same handling for inner horizontals, with left and right neighbours.
			for (ptr = hheader.fw; ptr.fw != null; ptr = ptr.fw)
			{
				if (ptr._IsIn(Msg))
				{
				    if  ( 0 == (ptr.F_HBLine & 1) && 0 == (ptr.F_HBLine & 2) )
					    if (1 == ptr._MarkFlag)
					    {
						    pLineSelected = null;
						    pLeft = Tbl_GetLeftVLine(ptr, Msg);
						    pRight = Tbl_GetRightVLine(ptr, Msg);
						    if (ptr._Start.x < pLeft._Start.x)
						    {
							    pNewLine = Tbl_CreateHLine(ptr._Start.x, ptr._Start.y, pLeft._Start.x, ptr._End.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeULCellBorder(ptr, pNewLine, pLeft._Start.x);
						    }
						    if (ptr._End.x > pRight._Start.x)
						    {
							    pNewLine = Tbl_CreateHLine(pRight._Start.x, ptr._Start.y, ptr._End.x, ptr._End.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeLRCellBorder(ptr, pNewLine, pRight._Start.x);
						    }
						    ptr.TblLine_ChangeLine(pLeft._Start.x, ptr._Start.y, pRight._Start.x, ptr._End.y);
						    ptr._MarkObject(Msg);
						    // merge unmarked horizontal neighbours on the same y into this line
						    TblLine pNext;
						    for (pLower = hheader; pLower != null; pLower = pNext)
						    {
							    pNext = pLower.fw;
							    if (pLower._Start.y == ptr._Start.y && pLower != ptr && 1 != pLower._MarkFlag)
							    {
								    if (pLower._End.x == ptr._Start.x)
								    {
									    Tbl_ChangeCellBorder(pLower, ptr);
									    ptr.TblLine_ChangeLine(pLower._Start.x, ptr._Start.y, ptr._End.x, ptr._End.y);
									    Tbl_DeleteLine(pLower);
								    }
								    else if (pLower._Start.x == ptr._End.x)
								    {
									    Tbl_ChangeCellBorder(pLower, ptr);
									    ptr.TblLine_ChangeLine(ptr._Start.x, ptr._Start.y, pLower._End.x, ptr._End.y);
									    Tbl_DeleteLine(pLower);
								    }
							    }
                            }
                            if (--iMarkedChild == 0)
                            {
                                _MarkFlag = 0;
                                return(-1);
                            }
                            else
                        		return 5;
					    }
					    else
					    {
						    pLineSelected = ptr;
						    return _MarkFlag == 1 ? 0 : 1;
                        }
				}
			}
			for (ptr = dheader; ptr != null; ptr = ptr.fw)
	        {
				{
					int iChildResult = 0;
					if (0 != (iChildResult = ptr._MarkObject(Msg)))
						return(Tbl_StateOfMark(iChildResult));
				}
			}
			return 0;
		}
		else if (AKGlobal.bTblMenu == 1)
		{
	        // Mode 1 marks cells only when currentObject is 133; otherwise the frame is marked.
	        if (reportInfo.currentObject != 133)
		        return super._MarkObject(Msg);
			// A single active-cell mark in state 5 is cleared first, so clicking starts a new cell
			// selection.
			if (iMarkedChild == 1)
		    {
				if(cActive.pObj._MarkFlag == 5)
				{
		            cActive._UnMarking();
                    for (TblCell ptr = cheader; null != ptr; ptr = ptr.fw)  ptr._UndoMarkClear();
					iMarkedChild = 0;
				}
		    }
			
			int iChildResult = 0;
			TblCell ptr;
			
			for (ptr = cheader; ptr != null;  ptr = ptr.fw)
			{
				if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
			}
			return 0;
		}
		else
		{
			if ( null != pRndRectObj )	{ pRndRectObj._MarkObject(Msg); }
			else					
			if ( null != pRndRectObj60 ){ pRndRectObj60._MarkObject(Msg); }

			return(super._MarkObject(Msg));
		}
	}

    public int Tbl_StateOfMark(int num)
    {
        // num is the change reported by a child. The first mark puts the table in state 5 and
        // returns 1; dropping back to 0 unmarks it and returns -1; anything else returns 5. With
        // count 2 and num -1, the result is 5.
        if (iMarkedChild == 0)
        {
		    _MarkFlag = 5;   iMarkedChild += num;
		    return(1);
		}
        else
        {
        	iMarkedChild += num;
			if (iMarkedChild == 0)
		    {
		    	_MarkFlag = 0;
		    	return(-1);
		    }
            else
        		return 5;
        }
    }

	@Override
	public void _UnMarking()
	{
		// Unless line marks exist in modes 6 or 7, cell marks in mode 1 (object 133) are cleared,
		// or else the rounded frames and the frame itself are unmarked.
		if ((AKGlobal.bTblMenu != 6 && AKGlobal.bTblMenu != 7) || iMarkedChild == 0)
		{
			if (AKGlobal.bTblMenu == 1 && iMarkedChild != 0 && reportInfo.currentObject == 133)
			{
				if (null != pRndRectObj)	{ pRndRectObj._UnMarking(); }
				if (null != pRndRectObj60) { pRndRectObj60._UnMarking(); }
				TblCell ptr;
				for (ptr = cheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();
				_MarkFlag = 2;   iMarkedChild = 0;
			}
			else
			{
				if (null != pRndRectObj && 1 == (pRndRectObj._MarkFlag))
				{
					pRndRectObj._MarkFlag = 2;  pRndRectObj._Duplicate = null;
				}
				if (null != pRndRectObj60 && 1 == (pRndRectObj60._MarkFlag))
				{
					pRndRectObj60._MarkFlag = 2;  pRndRectObj60._Duplicate = null;
				}

				super._UnMarking();
			}
		}
		else
		{
			// Line marks in modes 6 and 7 are cleared on all three lists, and the table goes to
			// state 2.
			if (null != pRndRectObj)	{ pRndRectObj._UnMarking(); }
			if (null != pRndRectObj60) { pRndRectObj60._UnMarking(); }

			TblLine ptr;
			for (ptr = vheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();
			for (ptr = hheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();
			for (ptr = dheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();

			_MarkFlag = 2;   iMarkedChild = 0;
		}
	}

	@Override
	public void _UndoMarkClear()
	{
		// State 2 becomes 0 and the count resets before the children are cleared.
		if (_MarkFlag  == 2) { _MarkFlag = 0;  iMarkedChild = 0; }
		
		if (AKGlobal.bTblMenu == 6 || AKGlobal.bTblMenu == 7)
		{
			TblLine ptr;
			for (ptr = vheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
			for (ptr = hheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
			for (ptr = dheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
		}
		else if (AKGlobal.bTblMenu == 1)
		{
	        if (reportInfo.currentObject != 133)
		        super._UndoMarkClear();
        	else
			{
				TblCell ptr;
				for (ptr = cheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
	        }
		}
		else
			super._UndoMarkClear();
	}

	@Override
	public void _DrawMarkingPoint()
	{
		// Modes 6 and 7 draw points for marked lines except the one being resized; connected
		// diagonals draw their polyline's points.
		if (AKGlobal.bTblMenu == 6 || AKGlobal.bTblMenu == 7)
		{
			TblLine ptr;
			if  ( (null != pRndRectObj) && (1 == (pRndRectObj._MarkFlag)) )
				pRndRectObj._DrawMarkingPoint();
			if  ( (null != pRndRectObj60) && (1 == (pRndRectObj60._MarkFlag)) )
				pRndRectObj60._DrawMarkingPoint();

			for (ptr = vheader; ptr != null; ptr = ptr.fw)
			{
				if (ptr._MarkFlag == 1 && ptr != pLineResize)
					ptr._DrawMarkingPoint();
			}
			for (ptr = hheader; ptr != null; ptr = ptr.fw)
			{
				if (ptr._MarkFlag == 1 && ptr != pLineResize)
					ptr._DrawMarkingPoint();
			}
			for (ptr = dheader; ptr != null; ptr = ptr.fw)
			{
				if (ptr._MarkFlag == 1)
				{
					if (ptr.connect == null)
						ptr._DrawMarkingPoint();
					else
						ptr.connect._DrawMarkingPoint();
				}
			}
		}
		else
		if (AKGlobal.bTblMenu == 1)
		{
	        // In mode 1 with object 133 nothing is drawn here.
	        if (reportInfo.currentObject != 133)
		    {
	    		super._DrawMarkingPoint();
            }
		}
		else
		{
			if ( null != pRndRectObj )	{ pRndRectObj._DrawMarkingPoint(); }
			else
			if (null != pRndRectObj60 ) { pRndRectObj60._DrawMarkingPoint(); }
			else
			super._DrawMarkingPoint();
		}
	}

	@Override
	public void _DragMarkObject(RECT rect)
	{
		// A flat drag rectangle is widened by one unit, so the intersection tests below can
		// succeed.
		if (rect.top == rect.bottom || rect.left == rect.right) { rect.bottom += 1;  rect.right += 1; }
		if (AKGlobal.bTblMenu == 7)
		{
			TMessage Msg = new TMessage();
			if (pLineSelected == null) return;
			// Dragging a horizontal flattens the rectangle to one unit high and snaps its x extent
			// to verticals left and right of the drag.
			if (pLineSelected._Name == 1)
			{
				rect.bottom = rect.top + 1;
				Msg.LPLo = rect.left; Msg.LPHi = rect.top;
				rect.left = Tbl_GetLeftVLine(pLineSelected, Msg)._Start.x;
				Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
				rect.right = Tbl_GetRightVLine(pLineSelected, Msg)._Start.x;
				pLineSelected._DragMarkObject(rect);
			}
			else if (pLineSelected._Name == 2)
			{
				rect.right = rect.left + 1;
				Msg.LPLo = rect.left; Msg.LPHi = rect.top;
				rect.top = Tbl_GetUpperHLine(pLineSelected, Msg)._Start.y;
				Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
				rect.bottom = Tbl_GetLowerHLine(pLineSelected, Msg)._Start.y;
				pLineSelected._DragMarkObject(rect);
			}
		}
		else if (AKGlobal.bTblMenu == 1)
		{
	        // Cell dragging toggles the table between states 0 and 4, or 2 and 3, by intersection,
	        // and passes the rectangle to every cell.
	        if (reportInfo.currentObject != 133)
		    super._DragMarkObject(rect);
        	else
			{
	            RECT rTmp = new RECT();
				if (dc._IntersectRect(rTmp, _ObjRect, rect) > 0)
				{
					if (_MarkFlag == 0) _MarkFlag = 4;
					else if (_MarkFlag == 2) _MarkFlag = 3;
				}
				else
				{
					if (_MarkFlag == 4) _MarkFlag = 0;
					else if (_MarkFlag == 3) _MarkFlag = 2;
				}
		        TblCell ptr;
				for (ptr = cheader; ptr != null;  ptr = ptr.fw)
					ptr._DragMarkObject(rect);
	        }
        }
		else if (AKGlobal.bTblMenu != 6)
			super._DragMarkObject(rect);
	}

	@Override
	public int _DragEndMarkObject(RECT rect)
	{
		TMessage Msg;
	    int iChildResult = 0;

		// Only a rectangle flat in one direction is widened.
		if (rect.top == rect.bottom && rect.left != rect.right) rect.bottom++;
		else if (rect.top != rect.bottom && rect.left == rect.right) rect.right++;
			
		if (AKGlobal.bTblMenu == 1)
		{
	        if (reportInfo.currentObject != 133)
		        return super._DragEndMarkObject(rect);
			TblCell ptr;
				// Children's results are summed into a single state change.
				for (ptr = cheader; ptr != null;  ptr = ptr.fw)
					iChildResult += ptr._DragEndMarkObject(rect);

			return(0 != iChildResult ? Tbl_StateOfMark(iChildResult) : 0);
		}
		else if (AKGlobal.bTblMenu == 6)
		{
			return(0);
		}
		else if (AKGlobal.bTblMenu == 7)
		{
			Msg = new TMessage();
			if (pLineSelected == null) return(0);
			TblLine pLine, pNewLine;
			TblLine pVLine, pUpper, pLower;
			TblLine pHLine, pLeft, pRight;
            TblLine ltmp;
			switch (pLineSelected._Name)
			{
					case 2:
						pLine = pLineSelected;
						Msg.LPLo = rect.left; Msg.LPHi = rect.top;
						// A neighbour found outside the line's own span is replaced by the line
						// attached at that end.
						pUpper = Tbl_GetUpperHLine(pLine, Msg);
						if (pUpper._Start.y < pLine._Start.y)
							pUpper = Tbl_GetUpperAttachedHLine(pLine);
						Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
						pLower = Tbl_GetLowerHLine(pLine, Msg);
						if (pLower._Start.y > pLine._End.y)
							pLower = Tbl_GetLowerAttachedHLine(pLine);
						// Parts of the line beyond the chosen horizontals become new unmarked
						// lines, and cells there move to them.
						if (pLine._Start.y < pUpper._Start.y)
						{
							pNewLine = Tbl_CreateVLine(pLine._Start.x, pLine._Start.y, pLine._End.x, pUpper._Start.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeULCellBorder(pLine, pNewLine, pUpper._Start.y);
						}
						if (pLine._End.y > pLower._Start.y)
						{
							pNewLine = Tbl_CreateVLine(pLine._Start.x, pLower._Start.y, pLine._End.x, pLine._End.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeLRCellBorder(pLine, pNewLine, pLower._Start.y);
						}
						pLine.TblLine_ChangeLine(pLine._Start.x, pUpper._Start.y, pLine._End.x, pLower._Start.y);
						Msg.LPLo = pLine._Start.x; Msg.LPHi = (pLine._Start.y + pLine._End.y) / 2;
						pLine._MarkObject(Msg);
						// The first marked child puts the table in state 5.
						if (++iMarkedChild == 1)
						{
							pLineSelected = null;
							_MarkFlag = 5;
							return(1);
						}
						// merge marked vertical neighbours on the same x into this line
						for (pVLine = vheader; null != pVLine; pVLine = ltmp)
						{
							ltmp = pVLine.fw;
							if (pVLine._Start.x == pLine._Start.x && pVLine != pLine && 1 == pVLine._MarkFlag)
							{
								if (pVLine._End.y == pLine._Start.y)
								{
									Tbl_ChangeCellBorder(pVLine, pLine);
									pLine.TblLine_ChangeLine(pLine._Start.x, pVLine._Start.y, pLine._End.x, pLine._End.y);
									Tbl_DeleteLine(pVLine);  --iMarkedChild;
								}
								else if (pVLine._Start.y == pLine._End.y)
								{
									Tbl_ChangeCellBorder(pVLine, pLine);
									pLine.TblLine_ChangeLine(pLine._Start.x, pLine._Start.y, pLine._End.x, pVLine._End.y);
									Tbl_DeleteLine(pVLine);  --iMarkedChild;
								}
							}
						}
						pLineSelected = null;
						return(5);
					case 1:
						pLine = pLineSelected;
						Msg.LPLo = rect.left; Msg.LPHi = rect.top;
						pLeft = Tbl_GetLeftVLine(pLine, Msg);
						if (pLeft._Start.x < pLine._Start.x)
							pLeft = Tbl_GetLeftAttachedVLine(pLine);
						Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
						pRight = Tbl_GetRightVLine(pLine, Msg);
						if (pRight._Start.x > pLine._End.x)
							pRight = Tbl_GetRightAttachedVLine(pLine);
						if (pLine._Start.x < pLeft._Start.x)
						{
							pNewLine = Tbl_CreateHLine(pLine._Start.x, pLine._Start.y, pLeft._Start.x, pLine._End.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeULCellBorder(pLine, pNewLine, pLeft._Start.x);
						}
						if (pLine._End.x > pRight._Start.x)
						{
							pNewLine = Tbl_CreateHLine(pRight._Start.x, pLine._Start.y, pLine._End.x, pLine._End.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeLRCellBorder(pLine, pNewLine, pRight._Start.x);
						}
						pLine.TblLine_ChangeLine(pLeft._Start.x, pLine._Start.y, pRight._Start.x, pLine._End.y);
						Msg.LPLo = (pLine._Start.x + pLine._End.x) / 2; Msg.LPHi = pLine._Start.y;
						pLine._MarkObject(Msg);
						if (++iMarkedChild == 1)
						{
							pLineSelected = null;
							_MarkFlag = 5;
							return(1);
						}
						// merge marked horizontal neighbours on the same y into this line
						for (pHLine = hheader; null != pHLine; pHLine = ltmp)
						{
							ltmp = pHLine.fw;
							if (pHLine._Start.y == pLine._Start.y && pHLine != pLine && 1 == pHLine._MarkFlag)
							{
								if (pHLine._End.x == pLine._Start.x)
								{
									Tbl_ChangeCellBorder(pHLine, pLine);
									pLine.TblLine_ChangeLine(pHLine._Start.x, pLine._Start.y, pLine._End.x, pLine._End.y);
									Tbl_DeleteLine(pHLine);  --iMarkedChild;
								}
								else if (pHLine._Start.x == pLine._End.x)
								{
									Tbl_ChangeCellBorder(pHLine, pLine);
									pLine.TblLine_ChangeLine(pLine._Start.x, pLine._Start.y, pHLine._End.x, pLine._End.y);
									Tbl_DeleteLine(pHLine);  --iMarkedChild;
								}
							}
						}
						pLineSelected = null;
						return(5);
				}
		}

		return(super._DragEndMarkObject(rect));
	}

	public void Tbl_MoveVLineAtStatic(TblLine pAfter, TblLine pBefore)
	{
		// Only lines touching pBefore change; the caller moves the selected line itself. For dx
		// 30, a horizontal ending on it grows 30 at its right end.
		int dx = pAfter._Start.x - pBefore._Start.x;
		TblLine ptr;
		for (ptr = hheader; ptr != null; ptr = ptr.fw)
		{
			if (Tbl_HMeetVOnRight(ptr, pBefore)) ptr.TblLine_ResizeLine(0, 0, dx, 0);
			if (Tbl_HMeetVOnLeft(ptr, pBefore)) ptr.TblLine_ResizeLine(dx, 0, 0, 0);
		}
		for (ptr = dheader; ptr != null; ptr = ptr.fw)
		{
			if (Tbl_DMeetVOnRight(ptr, pBefore)) { ptr.TblLine_DResizeRight(dx);  ptr.TblLine_ChangeRectangle(); }
			else if (Tbl_DMeetVOnLeft(ptr, pBefore)) { ptr.TblLine_DResizeLeft(dx);  ptr.TblLine_ChangeRectangle(); }
		}
	}


  public void Tbl_MoveVLineAtDynamic(TblLine pAfter, TblLine pBefore)
  {
    TblLine ptr;

    int dx = pAfter._Start.x - pBefore._Start.x;

    // Relies on x order: every vertical after pBefore with a larger x shifts by dx.
    TblLine vstart = pBefore.fw;
    while ((vstart != null) && (vstart._Start.x <= pBefore._Start.x)) vstart = vstart.fw;

    for(ptr = vstart;ptr!=null;ptr=ptr.fw)
      ptr.TblLine_MoveLine(dx,0);

    for(ptr = hheader;ptr!=null;ptr=ptr.fw)
    {
      // Horizontals reaching past pBefore grow at the right, and those also starting past it shift
      // at the left, so they move as a whole. With pBefore at 200 and dx 50, 100..300 becomes
      // 100..350, and 250..400 becomes 300..450.
      if((ptr._End.x > pBefore._Start.x) ||(Tbl_HMeetVOnRight(ptr, pBefore)))
      {
        ptr.TblLine_ResizeLine(0,0,dx,0);
        if((ptr._Start.x > pBefore._Start.x) || (Tbl_HMeetVOnLeft(ptr, pBefore)))
          ptr.TblLine_ResizeLine(dx,0,0,0);
      }
    }

    for(ptr = dheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._ObjRect.right>pBefore._Start.x)||(Tbl_DMeetVOnRight(ptr, pBefore)))
      {
        ptr.TblLine_DResizeRight(dx);
        if((ptr._ObjRect.left>pBefore._Start.x)||(Tbl_DMeetVOnLeft(ptr, pBefore)))
          ptr.TblLine_DResizeLeft(dx);
        ptr.TblLine_ChangeRectangle();
      }
    }
  }

  public void Tbl_MoveHLineAtStatic(TblLine pAfter, TblLine pBefore)
  {
    TblLine ptr;

    // Static vertical counterpart: only verticals and diagonals ending on pBefore change.
    int dy = pAfter._Start.y - pBefore._Start.y;

    for(ptr = vheader;ptr!=null;ptr=ptr.fw)
    {
      if(Tbl_VMeetHOnLower(ptr, pBefore)) 
        ptr.TblLine_ResizeLine(0,0,0,dy);
      if(Tbl_VMeetHOnUpper(ptr, pBefore)) 
        ptr.TblLine_ResizeLine(0,dy,0,0);
    }

    for(ptr = dheader;ptr!=null;ptr=ptr.fw)
    {
      if(Tbl_DMeetHOnLower(ptr, pBefore)) 
      {
        ptr.TblLine_DResizeLower(dy);
        ptr.TblLine_ChangeRectangle();
      }
      else if(Tbl_DMeetHOnUpper(ptr, pBefore))
      {
        ptr.TblLine_DResizeUpper(dy);
        ptr.TblLine_ChangeRectangle();
      }
    }
  }

  public void Tbl_MoveHLineAtDynamic(TblLine pAfter, TblLine pBefore)
  {
    TblLine ptr;

    int dy = pAfter._Start.y - pBefore._Start.y;

    // Relies on y order: later horizontals below pBefore shift by dy, and crossing verticals
    // stretch.
    TblLine hstart = pBefore.fw;
    while ((hstart != null) && (hstart._Start.y <= pBefore._Start.y)) hstart = hstart.fw;

    for(ptr = hstart;ptr != null;ptr=ptr.fw)
      ptr.TblLine_MoveLine(0,dy);

    for(ptr = vheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._End.y > pBefore._Start.y) || (Tbl_VMeetHOnLower(ptr, pBefore)))
      {
        ptr.TblLine_ResizeLine(0,0,0,dy);
        if((ptr._Start.y>pBefore._Start.y)||(Tbl_VMeetHOnUpper(ptr, pBefore)))
          ptr.TblLine_ResizeLine(0,dy,0,0);
      }
    }

    for(ptr = dheader;ptr!=null;ptr=ptr.fw)
    {
      if((ptr._ObjRect.bottom>pBefore._Start.y)||(Tbl_DMeetHOnLower(ptr, pBefore))) 
      {
        ptr.TblLine_DResizeLower(dy);
        if((ptr._ObjRect.top>pBefore._Start.y)||(Tbl_DMeetHOnUpper(ptr, pBefore)))
          ptr.TblLine_DResizeUpper(dy);
        ptr.TblLine_ChangeRectangle();
      }
    }
  }

  public void Tbl_JointTwoLines(TblLine m1, TblLine m2, TMessage Msg) throws CloneNotSupportedException
  {
    int dx,dy;
    int i,tot;

    TblLine vstart;
    TblLine hstart;

    TblLine ptr;
    TblLine hor,ver,dec;
    TblCell cell;

    boolean bJointed = false;

    int top = 0,left = 0;

    TblLine [] tmp;

    // Horizontal join needs the two lines to meet end to start with no line crossing the junction.
    if (m1._Name == 1)
    {
      if ((Tbl_Lefter(m1, m2)._End.x == Tbl_Righter(m1, m2)._Start.x) && 
        Tbl_NoOtherBetweenLines(m1, m2))
      {
        Msg.Result = 0;
        top = m1._Start.y;
        // Cells switch to m2 before geometry changes.
        Tbl_ChangeCellBorder(m1, m2);

        dy = m2._Start.y - m1._Start.y;
        if(dy!=0)
        {
          // The array is a snapshot, taken because Tbl_ResortLines relinks the list while lines
          // move.
          hstart = m1.fw;
          while ((hstart != null) && (hstart._Start.y <= m1._Start.y)) hstart = hstart.fw;

          ptr = hstart;
          tot = 0;
          while(ptr!=null)
          {
            ptr = ptr.fw;
            tot++;
          }

          tmp = new TblLine[tot];

          ptr = hstart; i = 0;
          while(ptr!=null)
          {
            tmp[i] = ptr;
            ptr = ptr.fw; i++;
          }

          // 뒤쪽 선부터 역순으로 이동
          for(i=tot-1;i>=0;i--)
          {
            // Lines above m2 overlapping its x span stay put, while others move by dy with their
            // attached verticals and diagonals.
            if(     (tmp[i] != m2) && 
              (! ( 
              (tmp[i]._Start.y < m2._Start.y) &&
              (tmp[i]._Start.x < m2._End.x)   &&
              (tmp[i]._End.x   > m2._Start.x)
              )))
            {
              for(ver = vheader;ver!=null;ver=ver.fw)
              {
                if(Tbl_VMeetHOnLower(ver, tmp[i])) 
                  ver.TblLine_ResizeLine(0,0,0,dy);
                if(Tbl_VMeetHOnUpper(ver, tmp[i])) 
                  ver.TblLine_ResizeLine(0,dy,0,0);
              }

              for(dec = dheader;dec!=null;dec=dec.fw)
              {
                if(Tbl_DMeetHOnLower(dec, tmp[i]))
                  dec.TblLine_DResizeLower(dy);
                else if(Tbl_DMeetHOnUpper(dec, tmp[i]))
                  dec.TblLine_DResizeUpper(dy);
                else
                  continue ;

                dec.TblLine_ChangeRectangle();
              }

              tmp[i].TblLine_MoveLine(0,dy);

              Tbl_ResortLines(tmp[i]);
            }
          }

          for(ptr=vheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_VMeetHOnLower(ptr, m1)) ptr.TblLine_ResizeLine(0,0,0,dy);
            if(Tbl_VMeetHOnUpper(ptr, m1)) ptr.TblLine_ResizeLine(0,dy,0,0);
          }

          for(ptr=dheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_DMeetHOnLower(ptr, m1))
              ptr.TblLine_DResizeLower(dy);
            else if(Tbl_DMeetHOnUpper(ptr, m1))
              ptr.TblLine_DResizeUpper(dy);
            else 
              continue;
            ptr.TblLine_ChangeRectangle();
          }
        }

        // m2 absorbs m1's segments and span; m1 is deleted and leaves the marked count.
        m2.AddSegAttr(m1, 0);		// m1의 segment attribute 추가
        Tbl_ChangeSegLine(m1, m2, true);
        m2.TblLine_ChangeLine(Tbl_Lefter(m1, m2)._Start.x,m2._Start.y,Tbl_Righter(m1, m2)._End.x,m2._End.y);
        Tbl_DeleteLine(m1);
        iMarkedChild--;
        bJointed = true;
        Tbl_ResortCells();
      }
    }
    else
    {
      // Vertical join mirrors the horizontal case on x.
      if ((Tbl_Upper(m1, m2)._End.y == Tbl_Lower(m1, m2)._Start.y) &&
        Tbl_NoOtherBetweenLines(m1, m2))
      {
        Msg.Result = 0;
        left = m1._Start.x;
        Tbl_ChangeCellBorder(m1, m2);

        dx = m2._Start.x - m1._Start.x;
        if(dx!=0)
        {
          vstart = m1.fw;
          while ((vstart != null) && (vstart._Start.x <= m1._Start.x)) vstart = vstart.fw;

          ptr = vstart;
          tot = 0;
          while(ptr!=null)
          {
            ptr = ptr.fw;
            tot++;
          }

          tmp = new TblLine[tot];

          ptr = vstart; i = 0;
          while(ptr!=null)
          {
            tmp[i] = ptr;
            ptr = ptr.fw; i++;
          }

          // 뒤쪽 선부터 역순으로 이동
          for(i=tot-1;i>=0;i--)
          {
            if((tmp[i] != m2) && 
              (! ( 
              (tmp[i]._Start.x < m2._Start.x) &&
              (tmp[i]._Start.y < m2._End.y)   &&
              (tmp[i]._End.y   > m2._Start.y)
              )))
            {
              for(hor = hheader;hor!=null;hor=hor.fw)
              {
                if(Tbl_HMeetVOnRight(hor, tmp[i])) 
                  hor.TblLine_ResizeLine(0,0,dx,0);
                if(Tbl_HMeetVOnLeft(hor, tmp[i])) 
                  hor.TblLine_ResizeLine(dx,0,0,0);
              }

              for(dec = dheader;dec!=null;dec=dec.fw)
              {
                if(Tbl_DMeetVOnRight(dec, tmp[i])) 
                  dec.TblLine_DResizeRight(dx);
                else if(Tbl_DMeetVOnLeft(dec, tmp[i]))
                  dec.TblLine_DResizeLeft(dx);
                else 
                  continue;
                dec.TblLine_ChangeRectangle();
              }

              tmp[i].TblLine_MoveLine(dx,0);

              Tbl_ResortLines(tmp[i]);
            }
          }

          for(ptr = hheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_HMeetVOnRight(ptr, m1)) ptr.TblLine_ResizeLine(0,0,dx,0);
            if(Tbl_HMeetVOnLeft(ptr, m1))  ptr.TblLine_ResizeLine(dx,0,0,0);
          }

          for(ptr = dheader;ptr!=null;ptr=ptr.fw)
          {
            if(Tbl_DMeetVOnRight(ptr, m1))
              ptr.TblLine_DResizeRight(dx);
            else if(Tbl_DMeetVOnLeft(ptr, m1))
              ptr.TblLine_DResizeLeft(dx);
            else 
              continue;
            ptr.TblLine_ChangeRectangle();
          }
        }

        m2.AddSegAttr(m1, 0);
        Tbl_ChangeSegLine(m1, m2, true);
        m2.TblLine_ChangeLine(m2._Start.x,Tbl_Upper(m1, m2)._Start.y,m2._End.x,Tbl_Lower(m1, m2)._End.y);
        Tbl_DeleteLine(m1);
        iMarkedChild--;
        bJointed = true;
        Tbl_ResortCells();
      }
    }

    // All cells are refreshed after a join; a failed join shows message 11800.
    if(bJointed)
    {
      cell = cheader;
      while(cell!=null)
      {
        cell.TblCell_ChangeObjRect(true);	// 선의 이동에 맞추어 셀의 크기를 재조정
        cell = cell.fw;
      }
      Tbl_ChangeRectangle();
    }
    else 
    {
      CxLogger.getInstance().MessageBoxRD(11800,Global.msgTitle,32,null);
    }
  }

  public void Tbl_MergeTwoCells(TblCell cfirst, TblCell clast, RECT rMarked, int flag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
  {
    TblLine line,ltmp;

    TblLine newone;
    // The original rectangle is saved to find the diagonals drawn in cfirst.
    RECT OldRect = new RECT(cfirst.pObj._ObjRect);		// 삭제하려는 dec line을 찾기 위해 저장

      // flag > 0 merges cfirst with clast below: only the first horizontal line in the marked area
      // is handled, then the loop stops.
      if(flag > 0)
      {			// column
        ltmp = line = hheader;
        while(line!=null)
        {
          ltmp = line.fw;
          if((line._Start.x < rMarked.left) && (line._End.x > rMarked.left) && (line._End.x <= rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,rMarked.left,line._End.y);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(cfirst.left);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
            break;
          }
          else if((line._End.x>rMarked.right)&&(line._Start.x>=rMarked.left)&&(line._Start.x < rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            line.TblLine_ChangeLine(rMarked.right,line._Start.y,line._End.x,line._End.y);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(clast.right);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
            break;
          }
          else if((line._Start.x >= rMarked.left) && (line._End.x <= rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            Tbl_ChangeLineSegment(line, (byte)0);
            Tbl_DeleteLine(line);
            break;
          }
          else if((line._Start.x < rMarked.left) && (line._End.x > rMarked.right)&&
            (line._Start.y >rMarked.top)&&(line._Start.y < rMarked.bottom))
          {
            newone = Tbl_CreateHLine(rMarked.right,line._Start.y,line._End.x,line._End.y, true, false);
            newone._Attribute = line._Attribute;
            newone._LineCheck = line._LineCheck;

            newone.Copy_UpSegAttr(line);
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,rMarked.left,line._End.y);
            Tbl_ChangeLRCellBorder(line, newone, rMarked.right);
            if(bSegLineProcess>0)
            {
              newone._ArrangeSegAttr2();
              line._DivideSegAttr(newone, clast.right);
              line._ResizeSegAttr(cfirst.left);
              Tbl_ChangeSegLine(line, newone, false);
            }
            break;
          }
          line = ltmp;
        }
      }
      else
      {
        // flag 0 merges side by side, handling every vertical inside the area.
        line = vheader;
        while(line!=null)
        {
          ltmp = line.fw;
          if((line._Start.y < rMarked.top) && (line._End.y > rMarked.top) && (line._End.y <= rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,line._End.x,rMarked.top);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(cfirst.upper);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
          }
          else if((line._End.y > rMarked.bottom) && (line._Start.y >= rMarked.top)&&(line._Start.y < rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            line.TblLine_ChangeLine(line._Start.x,rMarked.bottom,line._End.x,line._End.y);
            if(bSegLineProcess>0)
            {
              line._ResizeSegAttr(clast.lower);
              Tbl_ChangeLineSegment(line, (byte)1);
            }
          }
          else if((line._Start.y >= rMarked.top) && (line._End.y <= rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            Tbl_ChangeLineSegment(line, (byte)0);
            Tbl_DeleteLine(line);
          }
          else if((line._Start.y < rMarked.top) && (line._End.y > rMarked.bottom)&&
            (line._Start.x >rMarked.left)&&(line._Start.x < rMarked.right))
          {
            newone = Tbl_CreateVLine(line._Start.x,rMarked.bottom,line._End.x,line._End.y, true, false);
            newone._Attribute = line._Attribute;
            newone._LineCheck = line._LineCheck;

            newone.Copy_UpSegAttr(line);
            line.TblLine_ChangeLine(line._Start.x,line._Start.y,line._End.x,rMarked.top);
            Tbl_ChangeLRCellBorder(line, newone, rMarked.bottom);
            if(bSegLineProcess>0)
            {
              newone._ArrangeSegAttr2();
              line._DivideSegAttr(newone, clast.lower);
              line._ResizeSegAttr(cfirst.upper);
              Tbl_ChangeSegLine(line, newone, false);
            }
          }
          line = ltmp;
        }
      }
    RECT rTmp = new RECT(rMarked);
    dc._InflateRect(rTmp, -14, -14);

    line=dheader;
    while(line!=null)
    {		// 대각선의 삭제
      ltmp = line.fw;

      if(dc._PtInRect(rTmp, line._Start) || dc._PtInRect(rTmp, line._End))	
      {
        Tbl_DeleteLine(line);
      }
      line = ltmp;
    }

    // cfirst takes clast's far border.
    if(flag>0)
    {
      cfirst.lower = clast.lower;
    }
    else
    {
      cfirst.right = clast.right;
    }

    cfirst.TblCell_ChangeObjRect(true);
    // Two field cells with size adjusting restore the original font size (command 9) or Jangpyeong
    // size (command 10) through message 1050, marked temporarily, then rerun both auto adjusts.
    if(    (clast.pObj._Name == 21)
        && (cfirst.pObj._Name == 21))
      if(    ((HTE_Text)cfirst.pObj).bFontSizeAdjust > 0
          ||((HTE_Text)cfirst.pObj).bJangpyeongAdjust > 0)
      {
        fcommand fcom = new fcommand();
        TMessage tMsg = new TMessage();
        byte OldMarkFlag = ((HTE_Text)cfirst.pObj)._MarkFlag;
        if(((HTE_Text)cfirst.pObj)._MarkFlag != 1)
          ((HTE_Text)cfirst.pObj)._MarkFlag =(byte) 1; 

        if(((HTE_Text)cfirst.pObj).OrignFontSize > 0)
        {
          fcom.comcode = (short)9;
          fcom.oprnd1 = fcom.oprnd2 = (short) ((HTE_Text)cfirst.pObj).OrignFontSize;
          tMsg.OLParam = (Object)fcom;
          ((HTE_Text)cfirst.pObj)._ExeMsg(1050, tMsg);
        }
        if(((HTE_Text)cfirst.pObj).OrignJangSize > 0)
        {
          fcom.comcode = (short)10;
          fcom.oprnd1 = fcom.oprnd2 = (short) ((HTE_Text)cfirst.pObj).OrignJangSize;
          tMsg.OLParam = (Object)fcom;
          ((HTE_Text)cfirst.pObj)._ExeMsg(1050, tMsg);
        }

        ((HTE_Text)cfirst.pObj)._MarkFlag = OldMarkFlag; 
        ((HTE_Text)cfirst.pObj)._AdjustObjRect();
        ((HTE_Frame)cfirst.pObj)._RunAutoFontSizeAdjust(false);
        ((HTE_Frame)cfirst.pObj)._RunAutoJangpyeongAdjust(false);
      }
    // clast is deleted after the text re-adjust.
    Tbl_DeleteCell(clast);

    ltmp = line = dheader;
    new POINT();
    while(line!=null)
    {		// 대각선의 크기 조정
      ltmp = line.fw;

      // Diagonals that filled cfirst's old rectangle are stretched to the merged one. From
      // (0,0)-(100,50) to bottom 100, End becomes (100,100).
      if(    (line._ObjRect.left == OldRect.left)
          && (line._ObjRect.top  == OldRect.top)
          && (line._ObjRect.right  == OldRect.right)
          && (line._ObjRect.bottom == OldRect.bottom))	
      {
        line._ObjRect.right = cfirst.pObj._ObjRect.right;
        if(line._End.x > line._Start.x)
          line._End.x =  cfirst.pObj._ObjRect.right;
        else
          line._Start.x =  cfirst.pObj._ObjRect.right;

        line._ObjRect.bottom = cfirst.pObj._ObjRect.bottom;
        if(line._End.y > line._Start.y)
          line._End.y =  cfirst.pObj._ObjRect.bottom;
        else
          line._Start.y =  cfirst.pObj._ObjRect.bottom;

        line.TblLine_ChangeRectangle();
      }
      line = ltmp;
    }
  }

  public void Tbl_VerifySegment() throws CloneNotSupportedException
  {
    TblLine hor,ver;

    // Rearranges every horizontal's then vertical's segments when segment processing is on.
    if(bSegLineProcess == 0) return;

    hor=hheader;
    while(hor!=null)
    {
      hor._ArrangeSegAttr();
      hor = hor.fw;
    }

    ver=vheader;
    while(ver!=null)
    {
      ver._ArrangeSegAttr();
      ver = ver.fw;
    }
  }

	// Copies the marked columns into a new table pSplited and removes them from this table
	public void Tbl_SplitColumn(RECT rMarked, TMessage Msg, boolean bDrillDownFlag)
			throws CloneNotSupportedException,
			       IOException,
			       IllegalAccessException,
			       NoSuchFieldException,
			       InstantiationException,
			       Exception {
		TblCell cell, scell, ctmp;
		TblLine ver, hor, hline, vline, vtmp, htmp, dline, dec, dtmp;
		Table pSplited;
		POINT dlinePont;

		//========================= namespace initialization===========================================//
		pSplited = (Table)clone();
		// The copy shares the clone's fields, so per-table arrays, active cells and ids are reset
		// or recopied for it.
		pSplited._pBGImage = null;
		pSplited.cActive = null;
		pSplited.oldActive = null;

		pSplited.curSumTable = 0;
		pSplited.curBodyTable = 0;
		pSplited.SumTable = null;
		pSplited.BodyTable = null;

		pSplited.curSumTable2 = 0;
		pSplited.curBodyTable2 = 0;
		pSplited.SumTable2 = null;
		pSplited.BodyTable2 = null;

		pSplited.CTCheckField = null;
		pSplited.CTCheckField2 = null;
		if(pRndRectObj != null) pSplited.pRndRectObj = (KGRndRectangle)pRndRectObj._UndoObject();
		else pSplited.pRndRectObj = null;
		if(pRndRectObj60 != null) pSplited.pRndRectObj60 = (KGRndRectangle60)pRndRectObj60._UndoObject();
		else pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
		//================================================================================================//
		//cell =========object list=====================================================//
		for (pSplited.cheader = null, scell = null, cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._MarkFlag == 1) {
				if (scell == null) {
					pSplited.cheader = scell = cell._UndoObject();
					scell.bw = null;
				} else {
					ctmp = cell._UndoObject();
					scell.fw = ctmp;
					ctmp.bw = scell;
					scell = scell.fw;
				}
				scell._UnMarking();
				scell.fw = null;
			}
		}
		//=============================================================================//
		//================================================= Head Initialization
		pSplited.vheader = null;
		// Verticals inside the marked x range are copied. The first one, unless drill-down, takes
		// its down pen as main and its old main as up.
		for (vline = null, ver = vheader; ver != null; ver = ver.fw) {
			if (rMarked.left <= ver._Start.x && ver._Start.x <= rMarked.right) {
				if (vline == null) {
					pSplited.vheader = vtmp = vline = (TblLine)ver._UndoObject();
					vline.bw = null;
					if (bDrillDownFlag == false) {	// normal
						vline._AttributeUp = vline._Attribute;
						vline._Attribute = vline._AttributeDown;
						vline.DownToUpAttr();
					}
				} else {
					vtmp = (TblLine)ver._UndoObject();
					vline.fw = vtmp;
					vtmp.bw = vline;
					vline = vline.fw;
				}
				vline.fw = null;
				// Copied cells' borders are compared against the originals and moved onto the
				// copies.
				for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
					if (scell.left == ver) scell.left = vtmp;
					else if (scell.right == ver) scell.right = vtmp;
				}
			}
		}
		pSplited.hheader = null;
		for (hline = null, hor = hheader; hor != null; hor = hor.fw) {
			// Horizontals overlapping the range are copied and clipped to it later.
			if (hor._End.x > rMarked.left && hor._Start.x < rMarked.right) {
				if (hline == null) {
					pSplited.hheader = htmp = hline = (TblLine)hor._UndoObject();
					hline.bw = null;
				} else {
					htmp = (TblLine)hor._UndoObject();
					hline.fw = htmp;
					htmp.bw = hline;
					hline = hline.fw;
				}
				hline.fw = null;
				for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
					if (scell.upper == hor) scell.upper = htmp;
					else if (scell.lower == hor) scell.lower = htmp;
				}
			}
		}

		// 組み直し
		pSplited.dheader = null;
		dlinePont = new POINT();
		for (dline = null, dec = dheader; dec != null; dec = dec.fw) {
			// Diagonals whose x extent is wholly inside the range are copied.
			if (dec._Start.x < dec._End.x) {
				dlinePont.x = dec._Start.x;
				dlinePont.y = dec._End.x;
			} else {
				dlinePont.x = dec._End.x;
				dlinePont.y = dec._Start.x;
			}
			if (dlinePont.x >= rMarked.left && dlinePont.y <= rMarked.right) {
				if (dline == null) {
					pSplited.dheader = dline = (TblLine)dec._UndoObject();
					dline.bw = null;
				} else {
					dtmp = (TblLine)dec._UndoObject();
					dline.fw = dtmp;
					dtmp.bw = dline;
					dline = dline.fw;
				}
				dline.fw = null;
			}
		}
		//=============================================================================
		//================================================= area processing (one position, two positions)
		if (bSegLineProcess > 0) pSplited.Tbl_ArrangeSegLineForSplitColumn();
		//=============================================================================================//
		//================================================= Marking processing
		for (pSplited.cActive = pSplited.cheader, scell = pSplited.cheader; scell != null; scell = scell.fw) {
			if (scell.left == vheader) scell.left = pSplited.vheader;
			if (scell.upper == hheader) scell.upper = pSplited.hheader;
			if (scell.bActive) pSplited.cActive = scell;
		}
		//=============================================================================//
		//================================================= corner line processing
		for (hline = pSplited.hheader; hline != null; hline = hline.fw) {
			if (hline._Start.x < rMarked.left) {
				hline._Start.x = rMarked.left;
				hline._ObjRect.left = rMarked.left;
			}
			if (hline._End.x > rMarked.right) {
				hline._End.x = rMarked.right;
				hline._ObjRect.right = rMarked.right;
			}
		}
		//==============================================================================//
		//================================================= drag and drop component elimination
		pSplited.pLower = pSplited.pUpper = pSplited.pRight = pSplited.pLeft = null;
		pSplited.pLineResize = pSplited.pLineSelected = null;
		//=============================================================================//
		pSplited._Duplicate = null;
		if(this._MarkFlag == 1) {
			pSplited._DuplicateObject();
			pSplited._Duplicate._MarkFlag = 1;
		}

		// A split starting from the full header width clears bHasHeader; otherwise the column is
		// deleted here without an undo copy.
		if( hheader._ObjRect.left == rMarked.left &&
			 hheader._ObjRect.right == rMarked.right) bHasHeader = 0;
		else {
			Msg.LParam = 1;
			Msg.WParam=0;
			Tbl_DeleteColumn(Msg);
			if ((KObject)Msg.OLParam != null) Msg.OLParam = null;
		}

		// The copy is verified, and its ids renumbered from 0.
		pSplited.bVerifyFlag = true;
		pSplited.Tbl_VerifyHeight();
		pSplited.Tbl_VerifyWidth();
		pSplited.Tbl_VerifySegment();
		pSplited.Tbl_ChangeRectangle();
		/* horizontal id */
		int bid=0;
		for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
			hor.bId = bid;
			bid++;
		}
		/* vertical id */
		bid=0;
		for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
			ver.bId = bid;
			bid++;
		}
		iMarkedChild = 0;
		_MarkFlag = 0;
		// The result is published in reportInfo.splitedTbl for the caller.
		reportInfo.splitedTbl = pSplited;
	}

	// Copies the marked rows into a new table pSplited and removes them from this table
	public void Tbl_SplitRow(RECT rMarked, TMessage Msg, boolean bDrillDownFlag)
			throws CloneNotSupportedException,
			       IOException,
			       IllegalAccessException,
			       NoSuchFieldException,
			       InstantiationException,
			       Exception {
		TblCell cell, scell, ctmp;
		TblLine ver, hor, hline, vline, htmp, vtmp, dline, dec, dtmp;
		Table pSplited;

//========================================================== namespace initialization
		pSplited = (Table)clone();
		pSplited._pBGImage = null;
		pSplited.cActive = null;
		pSplited.oldActive = null;

		pSplited.curSumTable = 0;
		pSplited.curBodyTable = 0;
		pSplited.SumTable = null;
		pSplited.BodyTable = null;

		pSplited.curSumTable2 = 0;
		pSplited.curBodyTable2 = 0;
		pSplited.SumTable2 = null;
		pSplited.BodyTable2 = null;

		pSplited.CTCheckField = null;
		pSplited.CTCheckField2 = null;

		if(pRndRectObj != null) pSplited.pRndRectObj = (KGRndRectangle)pRndRectObj._UndoObject();
		else pSplited.pRndRectObj = null;
		if(pRndRectObj60 != null) pSplited.pRndRectObj60 = (KGRndRectangle60)pRndRectObj60._UndoObject();
		else pSplited.pRndRectObj60 = null;

		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
//================================================================================================================================//
//=== object list===============================================================//
		for (pSplited.cheader = null, scell = null, cell = cheader; cell != null; cell = cell.fw) {
			// Same as Tbl_SplitColumn, transposed: marked cells are copied first.
			if (cell.pObj._MarkFlag == 1) {
				if (scell == null) {
					pSplited.cheader = scell = cell._UndoObject();
					scell.bw = null;
				} else {
					ctmp = cell._UndoObject();
					scell.fw = ctmp;
					ctmp.bw = scell;
					scell = scell.fw;
				}

				scell._UnMarking();
				scell.fw = null;
			}
		}
//================================================================ line processing
		pSplited.hheader = null;
		for (hline = null, hor = hheader; hor != null; hor = hor.fw) {
			// Horizontals inside the marked y range are copied, with the first one's pens swapped
			// unless drill-down.
			if (rMarked.top <= hor._Start.y && hor._Start.y <= rMarked.bottom) {
				if (hline == null) {
					pSplited.hheader = htmp = hline = (TblLine)hor._UndoObject();
					hline.bw = null;
	 				if (bDrillDownFlag == false) {
			    		hline._AttributeUp=hline._Attribute;
				    	hline._Attribute=hline._AttributeDown;
					   hline.DownToUpAttr();
				   }
				} else {
					htmp=(TblLine)hor._UndoObject();
					hline.fw=htmp;
					htmp.bw=hline;
					hline=hline.fw;
				}
				hline.fw=null;
				for(scell=pSplited.cheader; scell!=null; scell=scell.fw){
					if(scell.upper==hor) scell.upper=htmp;
					else if(scell.lower==hor) scell.lower=htmp;
				}
			}
		}
//============================================================ column processing
		pSplited.vheader=null;
		for(vline=null, ver=vheader; ver!=null; ver=ver.fw){
			if(ver._End.y>rMarked.top && ver._Start.y<rMarked.bottom){
				if(vline==null) {
					pSplited.vheader=vtmp=vline=(TblLine)ver._UndoObject();
					vline.bw=null;
				} else{
					vtmp=(TblLine)ver._UndoObject();
					vline.fw=vtmp;
					vtmp.bw=vline;
					vline=vline.fw;
				}
				vline.fw=null;
				for(scell=pSplited.cheader; scell!=null; scell=scell.fw){
					if(scell.left==ver) scell.left=vtmp;
					else if(scell.right==ver) scell.right=vtmp;
				}
			}
		}
//=============================================================== decoration line processing
		pSplited.dheader=null;
		for(dline = null, dec = dheader; dec!=null; dec=dec.fw){
			// A diagonal qualifies by its connected polyline's y range when it has one, otherwise
			// by its own.
			if( ( dec.connect != null ||
					(dec._ObjRect.bottom > rMarked.top && dec._ObjRect.top < rMarked.bottom) ) &&
				( dec.connect == null ||
					(dec.connect._ObjRect.bottom > rMarked.top && dec.connect._ObjRect.top < rMarked.bottom) ) ) {

				if(dline==null) {
					pSplited.dheader=dline=(TblLine)dec._UndoObject();
					dline.bw=null;
				} else{
					dtmp=(TblLine)dec._UndoObject();
					dline.fw=dtmp;
					dtmp.bw=dline;
					dline=dline.fw;
				}
				dline.fw=null;
			}
		}
		//========================================================== segment line processing
		if (bSegLineProcess > 0) pSplited.Tbl_ArrangeSegLineForSplitRow();
		//================================================= modification processing
		for (vline = pSplited.vheader; vline != null; vline = vline.fw) {
			if(vline._Start.y < rMarked.top){
				vline._Start.y = rMarked.top;
				vline._ObjRect.top = rMarked.top;
			}
			if(vline._End.y > rMarked.bottom){
				vline._End.y = rMarked.bottom;
				vline._ObjRect.bottom = rMarked.bottom;
			}
		}
		//============================================= selected area, child selected aria arrangement
		for (pSplited.cActive = pSplited.cheader, scell = pSplited.cheader; scell != null; scell = scell.fw) {
			if (scell.left == vheader) scell.left = pSplited.vheader;
			if (scell.upper == hheader) scell.upper = pSplited.hheader;
			if (scell.bActive) pSplited.cActive = scell;
		}
		//==============================================================================//
		//================================================= drag & drop eliminated
		pSplited.pLower = pSplited.pUpper = pSplited.pRight = pSplited.pLeft = null;
		pSplited.pLineResize = pSplited.pLineSelected = null;
//==============================================================================//
		pSplited._Duplicate=null;
		if(this._MarkFlag==1){
			pSplited._DuplicateObject();
			pSplited._Duplicate._MarkFlag=1;
		}
		//================================================= head processing
		if(hheader._ObjRect.top == rMarked.top) bHasHeader = 0;
		else {
			Msg.LParam = 1;
			Msg.WParam=0;
			Tbl_DeleteRow(Msg);
			if (Msg.OLParam != null) Msg.OLParam = null;
		}

		pSplited.bVerifyFlag = true;
		pSplited.Tbl_VerifyHeight();
		pSplited.Tbl_VerifyWidth();
		pSplited.Tbl_VerifySegment();
		pSplited.Tbl_ChangeRectangle();

		/* horizontal id */
		int bid=0;
		for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
			hor.bId = bid;
			bid++;
		}
		/* vertical id */
		bid=0;
		for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
			ver.bId = bid;
			bid++;
		}
		iMarkedChild = 0;
		_MarkFlag = 0;
		reportInfo.splitedTbl = pSplited;
	}

	public boolean hasPrevInsertSumTable() {
		boolean hasPrevInsert = false;

		// Checks only the first curSumTable entries, then SumTable2's.
		if(SumTable != null) {
			if(curSumTable > 0) {
				for(int i=0; i < curSumTable; i++) {
					if(SumTable[i] != null && SumTable[i]._PrevInsert > 0) {
						hasPrevInsert = true;
						break;
					}
				}
			}
		}

		if(!hasPrevInsert) {
			if(SumTable2 != null) {
				if(curSumTable2 > 0) {
					for(int i=0; i < curSumTable2; i++) {
						if(SumTable2[i] != null && SumTable2[i]._PrevInsert > 0) {
							hasPrevInsert = true;
							break;
						}
					}
				}
			}
		}

		return hasPrevInsert;
	}

	public void setHtmlMemoLineAttr(KAttrPen attr) {
		// The setting reads "width@style@r,g,b". For "3@1@255,0,0", the width is 3, the style 3
		// and the color RGB(255,0,0).
		String tmpAttr[] = reportInfo.htmlMemoLineAttr.split("@");
		if(tmpAttr[0] != null) {
			int lineWidth = Global._ttoi(tmpAttr[0]);
			// Width 0 turns the line off and ignores the rest.
			if(lineWidth == 0) {
				attr.pen_width	= 0;
				attr.pen_style	= 0;
				return;
			} else if(lineWidth >= 0 && lineWidth <= 9) {
				attr.pen_width = (byte)lineWidth;
			} else {
				// Widths outside 0 to 9 become 2.
				attr.pen_width = 2;
			}
		}

		// set line style
		if(tmpAttr.length > 1 && tmpAttr[1] != null) {
			int lineStyle = Global._ttoi(tmpAttr[1]);
			// Style codes 0 to 3 map to pens 2, 3, 4 and 7, the last also forcing width 2; others
			// give 0.
			switch(lineStyle) {
			case 0:
				attr.pen_style	= 2;
				break;
			case 1:
				attr.pen_style	= 3;
				break;
			case 2:
				attr.pen_style	= 4;
				break;
			case 3:
				attr.pen_style = 7;
				attr.pen_width = 2;
				break;
			default:
				attr.pen_style	= 0;
				break;
			}
		}

		if(tmpAttr.length > 2 && tmpAttr[2] != null) {

			// Missing color parts stay 0.
			int r=0, g=0, b=0;

			String rgb[] = tmpAttr[2].split(",");

			if(rgb[0] != null) {
				r = Global._ttoi(rgb[0]);
			}

			if(rgb.length > 1 && rgb[1] != null) {
				g = Global._ttoi(rgb[1]);
			}

			if(rgb.length > 2 && rgb[2] != null) {
				b = Global._ttoi(rgb[2]);
			}
			attr.pen_color = Global.RGB(r, g, b);
		}
	}

	@Override
	public void setReportGenerator(ReportGenerator reportGenerator) {
		// Passes the generator to every cell object and every line.
		super.setReportGenerator(reportGenerator);
		TblCell cell = null;
		TblLine tmpline = null;

		for(cell = cheader; cell != null; cell = cell.fw)
			if(cell.pObj != null)
				cell.pObj.setReportGenerator(reportGenerator);

		for(tmpline = hheader; tmpline != null; tmpline = tmpline.fw)
			tmpline.setReportGenerator(reportGenerator);

		for(tmpline = vheader; tmpline != null; tmpline = tmpline.fw)
			tmpline.setReportGenerator(reportGenerator);

		for(tmpline = dheader; tmpline != null; tmpline = tmpline.fw)
			tmpline.setReportGenerator(reportGenerator);
	}
}
