/*
 * Holds the settings of one section: text direction, column spacing, tab stop, outline shape,
 * grids, first-page border and fill flags, start numbers for pages, figures, tables and equations,
 * and hide flags. Each setter overwrites one group wholesale, so the groups can be set in any
 * order and untouched groups keep the constructor defaults. The page definition is created only
 * when GetPageDef is first called, and that call returns the same CHmlPageDef afterwards.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlSecDef
//
//////////////////////////////////////////////
public class CHmlSecDef implements HmlDefine
{
	public String m_strTextDirection;
	public String m_strSpaceColumns;
	public int m_nTabStop;
	public int m_nOutlineShape;
	public int m_nLineGrid;
	public int m_nCharGrid;
	public boolean m_bFirstBorder;
	public boolean m_bFirstFill;
	public String m_strSTARTNUMBER_PageStartsOn;
	public int m_nSTARTNUMBER_Page;
	public int m_nSTARTNUMBER_Figure;
	public int m_nSTARTNUMBER_Table;
	public int m_nSTARTNUMBER_Equation;
	public boolean m_bHIDE_Header;
	public boolean m_bHIDE_Footer;
	public boolean m_bHIDE_MasterPage;
	public boolean m_bHIDE_Border;
	public boolean m_bHIDE_Fill;
	public boolean m_bHIDE_PageNumPos;
	public boolean m_bHIDE_EmptyLine;
	
	public CHmlPageDef m_pPageDef;
	
	/**
	 * These defaults apply to any group whose setter is never called; m_pPageDef stays null until
	 * GetPageDef runs, so code that reads the field directly must handle null.
	 */
	public CHmlSecDef()
	{
		m_strTextDirection = "0";
		m_strSpaceColumns = "";
		m_nTabStop = 8000;
		m_nOutlineShape = 1;
		m_nLineGrid = 0;
		m_nCharGrid = 0;
		m_bFirstBorder = false;
		m_bFirstFill = false;
		m_strSTARTNUMBER_PageStartsOn = "Both";
		m_nSTARTNUMBER_Page = 0;
		m_nSTARTNUMBER_Figure = 0;
		m_nSTARTNUMBER_Table = 0;
		m_nSTARTNUMBER_Equation = 0;
	
		m_bHIDE_Header = false;
		m_bHIDE_Footer = false;
		m_bHIDE_MasterPage = false;
		m_bHIDE_Border = false;
		m_bHIDE_Fill = false;
		m_bHIDE_PageNumPos = false;
		m_bHIDE_EmptyLine = false;
		
		m_pPageDef = null;
	}
	
	public void SetSecDefInfo(
		String strTextDirection, String strSpaceColumns,
		int nTabStop, int nOutlineShape, int nLineGrid, int nCharGrid,
		boolean bFirstBorder, boolean bFirstFill)
	{
		m_strTextDirection = strTextDirection;
		m_strSpaceColumns = strSpaceColumns;
		m_nTabStop = nTabStop;
		m_nOutlineShape = nOutlineShape;
		m_nLineGrid = nLineGrid;
		m_nCharGrid = nCharGrid;
		m_bFirstBorder = bFirstBorder;
		m_bFirstFill = bFirstFill;
	}

	public void SetStartNumber(
		String strPageStartsOn, int nPage, int nFigure, int nTable, int nEquation)
	{
		m_strSTARTNUMBER_PageStartsOn = strPageStartsOn;
		m_nSTARTNUMBER_Page = nPage;
		m_nSTARTNUMBER_Figure = nFigure;
		m_nSTARTNUMBER_Table = nTable;
		m_nSTARTNUMBER_Equation = nEquation;	
	}

	public void SetHide(
		boolean bHeader, boolean bFooter, boolean bMasterPage,
		boolean bBorder, boolean bFill, boolean bPageNumPos, boolean bEmptyLine)
	{
		m_bHIDE_Header = bHeader;
		m_bHIDE_Footer = bFooter;
		m_bHIDE_MasterPage = bMasterPage;
		m_bHIDE_Border = bBorder;
		m_bHIDE_Fill = bFill;
		m_bHIDE_PageNumPos = bPageNumPos;
		m_bHIDE_EmptyLine = bEmptyLine;
	}

	/**
	 * Lazily creates a page definition with CHmlPageDef's own defaults; later SetPageDef or
	 * SetPageMargin calls on the returned object change this section's page directly.
	 */
	public CHmlPageDef GetPageDef()
	{
		if(m_pPageDef==null) m_pPageDef = new CHmlPageDef();
		return m_pPageDef;
	}
}
