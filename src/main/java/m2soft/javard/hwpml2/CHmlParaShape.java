package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlParaShape
//
//////////////////////////////////////////////
public class CHmlParaShape implements HmlDefine 
{
	/**
	 * Paragraph shape keyed by m_nParaShape_ID. Enumerated attributes are kept as strings and
	 * stored as given.
	 */
	public int m_nParaShape_ID;
	public String m_strParaShape_Align; //Justify, Left, Right, Center, Distribute, DistributeSpace 
	public String m_strParaShape_VerAlign; //Baseline, Top, Center, Bottom
	public String m_strParaShape_HeadingType; //"None", "Bullet", "Number" 
	public String m_strParaShape_Heading; //문단번호가 왼쪽부터 순서대로 0부터 6까지 num 16진수로 표시함.
	public String m_strParaShape_Level; //0이면 첫번째 수준을 뜻함. 가장 높은 수준은 level=7
	public String m_strParaShape_TabDef; //문단의 적용될 탭 설정(Tab-id) 
	public String m_strParaShape_BreakLatinWord; //"KeepWord", "Hyphenation", "BreakWord" 
	public boolean m_bParaShape_BreakNonLatinWord; //true, false
	public int m_nParaShape_Condense; //비영숫자로 시작하는 문장, 줄 끝에서 문장부호가 한 글자가 집중되어 배치되는 것을 막기 위한 여백 설정 최대 0에서 50까지. 백분율. 
	public boolean m_bParaShape_WidowOrphan; //나눔 못생긴 글자가 생기는 것을 허용할 것인지 여부(true, false)
	public boolean m_bParaShape_KeepWithNext; //해당 문단을 이전 문단과 같은 페이지에 배치시킬 것인지 여부(true, false)      
	public boolean m_bParaShape_KeepLines; //문단의 모든 줄이 한 페이지에 배치되도록 할 것인지 여부(true, false) 
	public boolean m_bParaShape_PageBreakBefore; //해당문단 바로 전에서 페이지를 나눌 것인지 여부(true, false)     
	public boolean m_bParaShape_FontLineHeight; //줄 간격을 문단의 글꼴 설정에 기초하여 지정할 것인지 여부. false이면 격자에 맞추어지거나 줄 간격 정보를 따름.
	public boolean m_bParaShape_SnapToGrid; //줄 격자에 맞출 경우 true, 아니면 false 

	/**
	 * Indent and margins are int, but the border offsets below are strings, so the two groups
	 * cannot be mixed without conversion.
	 */
	public int m_nParaMargin_Indent; //feParam은 1:40pt 형식
	public int m_nParaMargin_Left; //feParam은 1:40pt 형식
	public int m_nParaMargin_Right; //feParam은 1:40pt 형식
	public int m_nParaMargin_Prev; //feParam은 1:40pt 형식
	public int m_nParaMargin_Next; //feParam은 1:40pt 형식
	/**
	 * How m_nParaMargin_LineSpacing is read depends on this type; changing one without the other
	 * changes the spacing unit.
	 */
	public String m_strParaMargin_LineSpacingType; //Percent, Fixed, BetweenLines, AtLeast 
	public int m_nParaMargin_LineSpacing; //feParam은 1:Percent, AtLeast, Fixed 형식. BetweenLines는 1:8000=100pt 

	public String m_strParaBorder_BorderFill; //테두리 Border-id
	public String m_strParaBorder_OffsetLeft; //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
	public String m_strParaBorder_OffsetRight; //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
	public String m_strParaBorder_OffsetTop; //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
	public String m_strParaBorder_OffsetBottom; //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
	public boolean m_bParaBorder_Connect;
	public boolean m_bParaBorder_IgnoreMargin;

	public CHmlParaShape(int nParaShapeID)
	{
		// The ID is set only here; no setter changes it.
		m_nParaShape_ID = nParaShapeID;
		m_strParaShape_Align = new String("Justify"); //Justify, Left, Right, Center, Distribute, DistributeSpace 
		m_strParaShape_VerAlign = new String("Baseline"); //Baseline, Top, Center, Bottom
		m_strParaShape_HeadingType = new String("None"); //"None", "Bullet", "Number" 
		// Heading, TabDef and the border strings start empty rather than null, so readers see ""
		// when nothing was set.
		m_strParaShape_Heading = new String();
		// Level is a string, not an int; "0" is the first level.
		m_strParaShape_Level = new String("0"); //0
		m_strParaShape_TabDef = new String();
		m_strParaShape_BreakLatinWord = new String("KeepWord"); //"KeepWord", "Hyphenation", "BreakWord" 
		// Of the booleans, only BreakNonLatinWord and SnapToGrid start true.
		m_bParaShape_BreakNonLatinWord = true; //0, 1
		m_nParaShape_Condense = 0; //0
		m_bParaShape_WidowOrphan = false; //0, 1
		m_bParaShape_KeepWithNext = false; //0, 1        
		m_bParaShape_KeepLines = false; //0, 1
		m_bParaShape_PageBreakBefore = false; //0, 1      
		m_bParaShape_FontLineHeight = false; //0, 1
		m_bParaShape_SnapToGrid = true; //0, 1

		m_nParaMargin_Indent = 0; //feParam은 1:40pt 형식
		m_nParaMargin_Left = 0; //feParam은 1:40pt 형식
		m_nParaMargin_Right = 0; //feParam은 1:40pt 형식
		m_nParaMargin_Prev = 0; //feParam은 1:40pt 형식
		m_nParaMargin_Next = 0; //feParam은 1:40pt 형식
		m_strParaMargin_LineSpacingType = new String("Percent"); //Percent, Fixed, BetweenLines, AtLeast 
		// 160 is read with the Percent type set on the line above; a different type would read
		// this same number in its own unit.
		m_nParaMargin_LineSpacing = 160; //feParam은 1:Percent, AtLeast, Fixed 형식. BetweenLines는 1:8000=100pt 
	
		m_strParaBorder_BorderFill = new String(); //테두리 Border-id
		m_strParaBorder_OffsetLeft = new String(); //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
		m_strParaBorder_OffsetRight = new String(); //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
		m_strParaBorder_OffsetTop = new String(); //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
		m_strParaBorder_OffsetBottom = new String(); //글 여백에서 떨어질 위치. feParam은 1:40pt 형식
		m_bParaBorder_Connect = false;
		m_bParaBorder_IgnoreMargin = false;
	}

	/**
	 * Replaces all fifteen shape fields at once with no range check. For example, Condense 80 is
	 * stored as is, outside the 0 to 50 noted above.
	 */
	public void SetParaShapeInfo(
		String strAlign, String strVerAlign, String strHeadingType, String strHeading,
		String strLevel, String strTabDef, String strBreakLatinWord, boolean bBreakNonLatinWord,
		int nCondense, boolean bWidowOrphan, boolean bKeepWithNext, boolean bKeepLines,
		boolean bPageBreakBefore, boolean bFontLineHeight, boolean bSnapToGrid)
	{
		m_strParaShape_Align = strAlign;
		m_strParaShape_VerAlign = strVerAlign;
		m_strParaShape_HeadingType = strHeadingType;
		m_strParaShape_Heading = strHeading;
		m_strParaShape_Level = strLevel;
		m_strParaShape_TabDef = strTabDef;
		m_strParaShape_BreakLatinWord = strBreakLatinWord;
		m_bParaShape_BreakNonLatinWord = bBreakNonLatinWord;
		m_nParaShape_Condense = nCondense;
		m_bParaShape_WidowOrphan = bWidowOrphan;
		m_bParaShape_KeepWithNext = bKeepWithNext;        
		m_bParaShape_KeepLines = bKeepLines;
		m_bParaShape_PageBreakBefore = bPageBreakBefore;      
		m_bParaShape_FontLineHeight = bFontLineHeight;
		m_bParaShape_SnapToGrid = bSnapToGrid;
	}

	/**
	 * Sets indent, margins and line spacing together. Pass the spacing type and value as a pair.
	 */
	public void SetParaMarginInfo(
		int nIndent, int nLeft, int nRight, int nPrev, int nNext,
		String strLineSpacingType, int nLineSpacing)
	{
		m_nParaMargin_Indent = nIndent;
		m_nParaMargin_Left = nLeft;
		m_nParaMargin_Right = nRight;
		m_nParaMargin_Prev = nPrev;
		m_nParaMargin_Next = nNext;
		m_strParaMargin_LineSpacingType = strLineSpacingType;
		m_nParaMargin_LineSpacing = nLineSpacing;
	}

	/**
	 * Replaces the border reference, the four offset strings and both flags in one call.
	 */
	public void SetParaBorderInfo(String strBorderFill, String strOffsetLeft, String strOffsetRight,
		String strOffsetTop, String strOffsetBottom, boolean bConnect, boolean bignoreMargin)
	{
		m_strParaBorder_BorderFill = strBorderFill;
		m_strParaBorder_OffsetLeft = strOffsetLeft;
		m_strParaBorder_OffsetRight = strOffsetRight;
		m_strParaBorder_OffsetTop = strOffsetTop;
		m_strParaBorder_OffsetBottom = strOffsetBottom;
		m_bParaBorder_Connect = bConnect;
		m_bParaBorder_IgnoreMargin = bignoreMargin;
	}

}
