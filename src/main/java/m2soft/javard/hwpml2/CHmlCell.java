/*
 * Table cell record holding a name, column and row address, spans, size strings, flags, a
 * border-fill reference, and a lazily created paragraph list and margin. SetCellInfo overwrites
 * every field except the name, the paragraph list and the margin. The Get methods create those two
 * objects on the first call and return the same instance afterwards.
 */
package m2soft.javard.hwpml2;

public class CHmlCell implements HmlDefine{
	public String 	m_strName;
	public String 	m_strColAddr;
	public String 	m_strRowAddr;

	public int		m_nColSpan;
	public int		m_nRowSpan;
	
	public String 	m_strWidth;
	public String 	m_strHeight;

	public boolean 	  m_bHeader;
	public boolean 	  m_bHasMargin;
	public boolean 	  m_bProtect;
	public boolean 	  m_bEditable;
	public boolean 	  m_bDirty;

	public String 	m_strBorderFill;

	public CHmlParaList m_pParaList;
	public CHmlCellMargin m_pCellMargin;
	
	public CHmlCell(String strCellName)
	{
		m_strName = strCellName;
		m_strColAddr = new String("");
		m_strRowAddr = new String("");
		// Spans start at 1, so the cell covers only its own column and row until SetCellInfo gives
		// larger values.
		m_nColSpan = 1;
		m_nRowSpan = 1;
		m_strWidth = new String("");
		m_strHeight = new String("");
		m_bHeader = false;
		m_bHasMargin = false;
		m_bProtect = false;
		m_bEditable = false;
		m_bDirty = false;
		m_strBorderFill = new String("");
		m_pParaList = null;
		m_pCellMargin = null;
	}
	
	public void SetCellInfo(String strColAddr, String strRowAddr, int nColSpan, int nRowSpan,
							String strWidth, String strHeight, boolean bHeader, boolean bHasMargin,
							boolean bProtect, boolean bEditable, boolean bDirty, String strBorderFill)
	{
		m_strColAddr = strColAddr;
		m_strRowAddr = strRowAddr;
		m_nColSpan = nColSpan;		
		m_nRowSpan = nRowSpan;		
		m_strWidth = strWidth;
		m_strHeight = strHeight;
	
		m_bHeader = bHeader;
		m_bHasMargin = bHasMargin;
		m_bProtect = bProtect;
		m_bEditable = bEditable;
		m_bDirty = bDirty;
		
		m_strBorderFill = strBorderFill;		
	}

	/**
	 * Builds a zero margin on the first call; m_bHasMargin is not changed here and is set only
	 * through SetCellInfo.
	 */
	public CHmlCellMargin GetCellMargin()
	{
		if(m_pCellMargin==null) m_pCellMargin = new CHmlCellMargin();
		return m_pCellMargin;
	}

	public CHmlParaList GetParaList()
	{
		if(m_pParaList==null) m_pParaList = new CHmlParaList();
		return m_pParaList;
	};
};
