package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import m2soft.javard.gui.KCoordinate;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.HRGN;
import m2soft.javard.mrd.ReportGenerator;

/**
 * The line lists (hheader, vheader, dheader) and the cell list (cheader) are doubly linked through
 * fw and bw. The create and delete methods below keep those links, the bId numbering and the cend2
 * tail in step, so other code should go through them rather than relinking nodes itself.
 */
abstract public class Table_var extends KFrame {
    static final int STEPSUMTABLE = 5 ;
    static final int STEPSUMTABLE2 = 2 ;
    boolean bOut = false ;
    int upperdy ;
    int lowerdy ;
    int leftdx  ;
    int rightdx ;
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
    byte bHasHeader = 1 ; /* Basic feature is to have a header */
    byte _SumTablePrev = 0 ;
    byte _SumTablePrev2 = 0 ;
    int iMarkedChild = 0 ;
    TblCell oldActive ;
    boolean bMemoLineInsert = false ;
    RECT _VerifyR = new RECT() ;
    boolean bStartVerifyR = false ;
    boolean bDonotInsertSumColumn ;
    boolean bSkipMergecell = false ;
    TblCell CTColCell ;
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
	boolean bDeleteMarkCell = false ;
	short bSegLineProcess = 0 ;
	boolean HasHeaderVal = true ;
	boolean AllCellIsFixed = false ;
	public boolean bVerifyFlag = true ;
	short bDeleteRowCol = 0 ;
	RWArrayString CTCheckField ;
	RWArrayString CTCheckField2 ;
	public int addcount ;
	int EveryObjH = 0 ;
	int EveryObjH2 = 0 ;
	int SFInx ;
	KAttrPen _AttrDown = new KAttrPen() ;
	KAttrPen _AttrUp = new KAttrPen() ;
	KAttrPen _AttrDownV = new KAttrPen() ;
	KAttrPen _AttrUpV = new KAttrPen() ;
	public TblLine hheader; /* -> horizontal line */
	public TblLine vheader; /* -> vertical   line */
	public TblLine dheader; /* -> diagonal   line */
    public TblCell cheader; /* -> cell list */
    public TblCell cActive; /* Active Cell, When drawing line */
    TblLine pLineSelected; /* Selected line */
    TblLine pHBLine; /* Header Body Line */
    TblLine pLineResize; /* Resized line */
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
    KGRndRectangle pRndRectObj ; /* 'RECTANGLE' */
    KGRndRectangle60 pRndRectObj60 ; /* 'RECTANGLE' */
	byte bMemoTableInsert = 0 ;
	byte DelEmptyHyperLink = 0 ;
	int referInx = 0 ;
	int referSubInx = 0 ;
	int m_nFrameWidth ;
	byte DataSetFlag = 0 ;
	int m_PrevInsPage = -1 ;
	public short bCheckOption = 0 ;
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
     * Tail of the cell list. Tbl_CreateCell updates it and uses it as the append point when the
     * caller passes no end cell.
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
		// No field is copied here, so reference fields such as _VerifyR, gridData and the line and
		// cell list heads are whatever super.clone() leaves in them.
		Table_var clone = (Table_var) super.clone();
		return clone ;
	}
	public Table_var(byte Name,
				   int x1, int y1, int x2, int y2,ReportGenerator reportGenerator)
	{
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
		gridData = new GridData(new ArrayList<>(), new ArrayList<>());
		gridTemplate = new GridTemplate(true, null, null, null, 0);
		_GridTable = 0 ;
		openedList = null;
	}
	public Table_var(byte Name,ReportGenerator reportGenerator)
	{
		// This constructor starts the table with an all-zero rectangle.
		super(Name,0,0,0,0,reportGenerator) ;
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
		// The y values are ordered so the line always runs downward from _Start, whatever order
		// the caller gives them in.
		newone = new TblLine((byte)2,x1, Global.intMIN(y1,y2),x2
			                      , Global.intMAX(y1,y2),reportGenerator) ;	
		if (vheader == null) { /* First vertical line */
			vheader = newone ;
		}
		else /* have one or more vertical lines */
		{
			TblLine ver ;
			if(bSort) {/* Sort by x coordinates */
				// The list stays ordered by x, then by y for equal x. The head itself is never
				// compared, so a new line is always linked after vheader.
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
			// bId is the position in the list. The new line takes its predecessor's id plus one,
			// and every line after it moves up by one. For example, inserting between ids 3 and 4
			// gives the new line 4 and turns the old 4, 5 into 5, 6.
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
		// The x values are ordered so the line always runs rightward from _Start.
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
				// The list stays ordered by y, then by x for equal y. Lines at y=100 and y=200
				// take a new line at y=150 between them, and the later ids are renumbered as in
				// Tbl_CreateVLine.
				for(hor = hheader; hor.fw != null
				    && ( hor.fw._Start.y < y1 ||hor.fw._Start.y == y1 
				    &&hor.fw._Start.x < x1); hor = hor.fw) ;
			}
			else
				for(hor = hheader; hor.fw != null; hor = hor.fw) ;
			newone.bw = hor ;//Link  
			newone.fw = hor.fw ;//Link         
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
		newone = new TblLine((byte)3,x1,y1,x2,y2,reportGenerator) ;	
		if (dheader == null) /* First diagonal line */
		{
			dheader = newone ;
		}
		else /* It has a diagonal line */
		{
			// Diagonal lines are only appended, with no sorting and no bId numbering.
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
		// One message object is reused for every text read in the loop, and SLParam is read right
		// after each _ExeMsg call.
		TMessage MsgStr  = new TMessage() ;
		TblCell newone ;
		for(TblCell cell = cheader; cell!= null;cell = cell.fw)
		{
		      // Cell divided into two parts           
		    if( cell.TblCell_DivideCell( line))     
		    {
		    	if(line._Name == 2)
		    	{
		    		// A vertical line gives the new cell the span from the line to the old right
		    		// edge, and the old cell is then cut back to end at the line.
		    		newone = Tbl_CreateCell( cell.upper,cell.lower,
		    								line,cell.right,null) ;
		    		if(reportInfo.addCellP == 1)
		    			reportInfo.cellArray.Add(newone) ;
		    		newone.F_HBCell = cell.F_HBCell ;
		    		cell.right= line ;     		   
		    		if(cell.pObj._Name == 20
		    				||cell.pObj._Name ==  21){
		    			if(cell.pObj._Name == 21)
		    			{
		    				HTE_Field pFldTmp;		
		    				// A field cell gets a fresh HTE_Field built around the new cell's
		    				// object. The format string, hyperlink and braille come from the
		    				// original, and the hyperlink and braille are taken through
		    				// _UndoObject rather than by assigning the same reference.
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
	    				// This must come after the copy from the original so that addCellP == 2
	    				// overrides the copied value.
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
	    				if(copyflag) {
	    					HTE_Frame pTmpPrev;
			        		HTE_Frame pTmp = (HTE_Frame)cell.pObj ;
							// Message 1106 returns the source cell's text in MsgStr.SLParam, which
							// is then written into the new cell.
							pTmp._ExeMsg(1106
										,MsgStr) ;
							String pData = (String)MsgStr.SLParam ;
							pTmpPrev = (HTE_Frame)newone.pObj ;
			        		((HTE_Text)newone.pObj).
			        		TblCell_CopyAttributeCom
			        		((HTE_Text)cell.pObj) ;              
							pTmpPrev._SetString(pData,1,1,false) ;
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							// A hyperlink with an empty target string is realized from the field
							// value only after the new text has been set.
							if(pTmpPrev._Hyperlink != null
									&& pTmpPrev._Hyperlink.m_szTarget != null
									&& pTmpPrev._Hyperlink.m_szTarget.s.length() == 0)
							{
								pTmpPrev._Hyperlink._RealizeFieldValue() ;
								pTmpPrev._SetHLinkTextAttr(1);
							}
	    				}
		    		}
		    		// iMarkedChild counts every marked cell created by a split.
		    		if(cell.pObj._MarkFlag == 1) {
						newone.pObj._MarkFlag = 1 ;
						iMarkedChild++ ;
		    		}
		    	}
		    	else if(line._Name == 1) {
		    		// A horizontal line gives the new cell the span from the line down to the old
		    		// lower edge, and the old cell is then cut to end at the line.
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
							String pData = (String)MsgStr.SLParam ;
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
		    	// The original cell's lines have changed, so its object rectangle is recomputed
		    	// from them.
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
		// The hit area is _ObjRect widened by 48 on each axis, which lets a click just outside the
		// frame edge still select the table.
		dc._InflateRect(rTmp,48,48);   
		// The mouse position comes from the message's low and high parameters.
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
	  	// Without an upper line the cell is created empty and is not placed by position. It is
	  	// appended after cend, or after the tail.
	  	if(upper!= null) 
	  		newone = new TblCell( upper,lower,left, right,reportGenerator) ;
	  	else
	  		newone = new TblCell(reportGenerator) ;
	  	newone.fw = null ;
	  	newone.bw = null ;
	  	// The first cell becomes both the head and the tail without any comparison.
	  	if(cheader == null) {
	  		cend2 = newone ;
	  		cheader = newone ;
	  		return newone  ;
	  	}
  	  	if(upper != null) {
	        TblCell cell = cheader ;
  	      	while(cell != null) {
	    	  // Cells are kept ordered by top, then by left. A cell with the same top and left
	    	  // goes after the existing one, so equal positions keep their creation order.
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
	              // The new cell goes in before the first cell that sorts after it. The tail does
	              // not change in this case.
	              newone.fw = cell ;
	              newone.bw = cell.bw ;   
	              if(cell.bw != null) cell.bw.fw = newone ;
	              else if(cell == cheader) cheader = newone ;
	              cell.bw  = newone ;
	              return newone ;
	          }
	        }
  	  	} // End of search loop
  	  	// When the new cell sorts last, or has no lines, it is appended. A non-null cend must be
  	  	// the real tail, because its fw link is overwritten and any cells after it would be
  	  	// dropped from the list.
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
	  	// The cell is unlinked first. If it was the head, cheader moves to its successor, and it
	  	// becomes null when this was the only cell.
	  	if(cell.fw!= null) 
	  		cell.fw.bw = cell.bw ;
	  	if(cell.bw!= null) 
	  		cell.bw.fw = cell.fw ;
	  	else
	  		cheader = cell.fw ;
	  	// The active cell is never left pointing at a deleted cell. Activation moves to the next
	  	// cell, or to the previous one, or is cleared.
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
	  			// Message 1040 is sent only when another cell has become active.
	  			cActive._ExeMsg(1040,Msg) ; 
	  		}                                          
	  	}
	                        
	  	TblLine sline ;
	  	// The next pointer is saved before the delete call because Tbl_DeleteLine may unlink the
	  	// current line. Only diagonal lines whose rectangle exactly matches the cell's rectangle
	  	// are removed.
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
  	  	// The cell's object is deleted last, after its rectangle has been used to find the
  	  	// matching diagonal lines.
  	  	cell.pObj._DeleteObject() ;        
    }   
}
