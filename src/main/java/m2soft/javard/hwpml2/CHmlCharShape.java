/*
 * Character shape record covering height, colours, kerning and symbol mark, plus font ids, ratios,
 * spacing, relative sizes and offsets for seven scripts. It also holds style flags with underline,
 * outline and shadow details. The constructor fills defaults, and separate setters each replace
 * one group. SetUnderline, SetOutline and SetShadow also switch their own flag on, while
 * SetShapeOther sets every style flag from its arguments.
 */
package m2soft.javard.hwpml2;

public class CHmlCharShape implements HmlDefine{
	public int  m_nID;
	public String	 	m_strHeight;
	public int	m_dwTextColor;
	/**
	 * Held as a long so the default 0xFFFFFFFF keeps its value 4294967295; an int would turn it
	 * into -1.
	 */
	public long 	m_dwShadeColor;
	public boolean 		m_bUseFontSpace;
	public boolean		m_bUseKerning;
	public int			m_nSymMark;

	
	public String  	m_strFONTID_Hangul;
	public String   	m_strFONTID_Latin;
	public String  	m_strFONTID_Hanja;
	public String   	m_strFONTID_Japanese;
	public String  	m_strFONTID_Other;
	public String   	m_strFONTID_Symbol;
	public String  	m_strFONTID_User;

	public int		m_nRATIO_Hangul;
	public int		m_nRATIO_Latin;
	public int		m_nRATIO_Hanja;
	public int		m_nRATIO_Japanese;
	public int		m_nRATIO_Other;
	public int		m_nRATIO_Symbol;
	public int		m_nRATIO_User;

	public int		m_nCHARSPACING_Hangul;
	public int		m_nCHARSPACING_Latin;
	public int		m_nCHARSPACING_Hanja;
	public int		m_nCHARSPACING_Japanese;
	public int		m_nCHARSPACING_Other;
	public int		m_nCHARSPACING_Symbol;
	public int		m_nCHARSPACING_User;

	public int		m_nRELSIZE_Hangul;
	public int		m_nRELSIZE_Latin;
	public int		m_nRELSIZE_Hanja;
	public int		m_nRELSIZE_Japanese;
	public int		m_nRELSIZE_Other;
	public int		m_nRELSIZE_Symbol;
	public int		m_nRELSIZE_User;

	public int		m_nCHAROFFSET_Hangul;
	public int		m_nCHAROFFSET_Latin;
	public int		m_nCHAROFFSET_Hanja;
	public int		m_nCHAROFFSET_Japanese;
	public int		m_nCHAROFFSET_Other;
	public int		m_nCHAROFFSET_Symbol;
	public int		m_nCHAROFFSET_User;

	public boolean			m_bItalic;
	public boolean			m_bBold;
	public boolean			m_bUnderline;
	public boolean			m_bOutline;
	public boolean			m_bShadow;
	public boolean			m_bEmboss;
	public boolean			m_bEngrave;
	
	public boolean 		m_bSuperscript;
	public boolean 		m_bSubscript;
	/**
	 * Not assigned in the constructor, so it starts at Java's default false.
	 */
	public boolean			m_bStrikeOut;

	public String 	m_strUnderline_Type;
	public String 	m_strUnderline_Shape;
	public int	m_dwUnderline_Color;

	public String 	m_strOutline_Type;
	public String 	m_strShadow_Type;
	public String 	m_strShadow_Color;
	public int		m_nShadow_OffsetX;
	public int 		m_nShadow_OffsetY;

	public CHmlCharShape(int nID)
	{
		m_nID = nID;

		// Height is kept as text, and its default is the string "1000", not a number.
		m_strHeight = new String("1000");
		m_dwTextColor = 0;				//default color : black
		m_dwShadeColor = 0xFFFFFFFFL;	//default color : transparent
		m_bUseFontSpace = false;
		m_bUseKerning = false;
		m_nSymMark = 0;

		m_strFONTID_Hangul = new String("");;
		m_strFONTID_Latin = new String("");;
		m_strFONTID_Hanja = new String("");;
		m_strFONTID_Japanese = new String("");;
		m_strFONTID_Other = new String("");;
		m_strFONTID_Symbol = new String("");;
		m_strFONTID_User = new String("");;

		// Ratios and relative sizes start at 100 for every script, while spacing and offsets start
		// at 0.
		m_nRATIO_Hangul = 100;
		m_nRATIO_Latin = 100;
		m_nRATIO_Hanja = 100;
		m_nRATIO_Japanese = 100;
		m_nRATIO_Other = 100;
		m_nRATIO_Symbol = 100;
		m_nRATIO_User = 100;

		m_nCHARSPACING_Hangul = 0;
		m_nCHARSPACING_Latin = 0;
		m_nCHARSPACING_Hanja = 0;
		m_nCHARSPACING_Japanese = 0;
		m_nCHARSPACING_Other = 0;
		m_nCHARSPACING_Symbol = 0;
		m_nCHARSPACING_User = 0;

		m_nRELSIZE_Hangul = 100;
		m_nRELSIZE_Latin = 100;
		m_nRELSIZE_Hanja = 100;
		m_nRELSIZE_Japanese = 100;
		m_nRELSIZE_Other = 100;
		m_nRELSIZE_Symbol = 100;
		m_nRELSIZE_User = 100;

		m_nCHAROFFSET_Hangul = 0;
		m_nCHAROFFSET_Latin = 0;
		m_nCHAROFFSET_Hanja = 0;
		m_nCHAROFFSET_Japanese = 0;
		m_nCHAROFFSET_Other = 0;
		m_nCHAROFFSET_Symbol = 0;
		m_nCHAROFFSET_User = 0;

		m_bItalic = false;
		m_bBold = false;
		m_bUnderline = false;		
		m_bOutline = false;
		m_bShadow = false;
		m_bEmboss = false;
		m_bEngrave = false;
		m_bSuperscript = false;
		m_bSubscript = false;

		m_strUnderline_Type = new String("Bottom");
		m_strUnderline_Shape = new String("Solid");
		m_dwUnderline_Color = 0;

		m_strOutline_Type = new String("Solid");
		m_strShadow_Type = new String("");
		m_strShadow_Color = new String("");;
		// Shadow offsets default to 10 in each direction, but the shadow stays off until m_bShadow
		// is set.
		m_nShadow_OffsetX = 10;
		m_nShadow_OffsetY = 10;
	}
	
	public void SetCharShapeInfo(String strHeight, int dwTextColor, long dwShadeColor, 
				   boolean bUseFontSpace, boolean bUseKerning, int nSymMark)
	{
		m_strHeight	= strHeight;
		m_dwTextColor = dwTextColor;
		m_dwShadeColor = dwShadeColor;
		m_bUseFontSpace = bUseFontSpace;
		m_bUseKerning = bUseKerning;
		m_nSymMark = nSymMark;
	}

	
	/**
	 * Takes Latin before Hanja, unlike the four numeric setters below, which take Hanja before
	 * Latin.
	 */
	public void SetFontId (String strHangul, String strLatin, String strHanja, String strJapanese,
						   String strOther, String strSymbol, String strUser)
	{
		m_strFONTID_Hangul = strHangul;
		m_strFONTID_Latin = strLatin;
		m_strFONTID_Hanja = strHanja;
		m_strFONTID_Japanese = strJapanese;
		m_strFONTID_Other = strOther;
		m_strFONTID_Symbol = strSymbol;
		m_strFONTID_User = strUser;		
	}

	/**
	 * Parameters come in the order Hangul, Hanja, Latin, and each value is stored under its own
	 * script's field, so a caller must pass the Hanja value second.
	 */
	public void SetRatio( int nHangul, int nHanja, int nLatin, int nJapanese, 
						  int nOther, int nSymbol, int nUser)
	{
		m_nRATIO_Hangul = nHangul;
		m_nRATIO_Latin = nLatin;
		m_nRATIO_Hanja = nHanja;
		m_nRATIO_Japanese = nJapanese;
		m_nRATIO_Other = nOther;
		m_nRATIO_Symbol = nSymbol;
		m_nRATIO_User = nUser;		
	}

	/**
	 * Uses the same Hangul, Hanja, Latin argument order as SetRatio.
	 */
	public void SetCharSpacing( int nHangul, int nHanja, int nLatin, int nJapanese, 
						  int nOther, int nSymbol, int nUser)
	{
		m_nCHARSPACING_Hangul = nHangul;
		m_nCHARSPACING_Latin = nLatin;
		m_nCHARSPACING_Hanja = nHanja;
		m_nCHARSPACING_Japanese = nJapanese;
		m_nCHARSPACING_Other = nOther;
		m_nCHARSPACING_Symbol = nSymbol;
		m_nCHARSPACING_User = nUser;		
	}

	public void SetRelSize(int nHangul, int nHanja, int nLatin, int nJapanese, 
						  int nOther, int nSymbol, int nUser)
	{
		m_nRELSIZE_Hangul = nHangul;
		m_nRELSIZE_Hanja = nHanja;
		m_nRELSIZE_Latin = nLatin;
		m_nRELSIZE_Japanese = nJapanese;
		m_nRELSIZE_Other  = nOther;
		m_nRELSIZE_Symbol  = nSymbol;
		m_nRELSIZE_User  = nUser;
	}

	public void SetCharOffset(int nHangul, int nHanja, int nLatin, int nJapanese, 
					int nOther, int nSymbol, int nUser)
	{
		m_nCHAROFFSET_Hangul = nHangul;
		m_nCHAROFFSET_Hanja = nHanja;
		m_nCHAROFFSET_Latin = nLatin;
		m_nCHAROFFSET_Japanese = nJapanese;
		m_nCHAROFFSET_Other = nOther;
		m_nCHAROFFSET_Symbol = nSymbol;
		m_nCHAROFFSET_User = nUser;		
	}

	public void SetShapeOther(boolean bItalic, boolean bBold, boolean bUnderline,
				  boolean bOutline, boolean bShadow, boolean bEmboss, boolean bEngrave,
				  boolean bSuperscript, boolean bSubScript, boolean bStrikeOut)
	{
		m_bItalic = bItalic;
		m_bBold = bBold;
		// Underline and strikeout share m_strUnderline_Type: underline sets Bottom and strikeout
		// then sets Center, so if both are true the type ends as Center. If both are false, the
		// type keeps its earlier value.
		if(bUnderline)
		{
			m_bUnderline = true;
			m_strUnderline_Type = "Bottom";
		}
		if(bStrikeOut)
		{
			m_bStrikeOut = true;
			m_strUnderline_Type = "Center";
		}
		// These assignments overwrite the flags set inside the branches, so each flag ends equal
		// to its argument; the branches matter only for the type string.
		m_bUnderline= bUnderline;
		m_bStrikeOut = bStrikeOut;
		m_bOutline = bOutline;
		m_bShadow = bShadow;
		m_bEmboss = bEmboss;
		m_bEngrave = bEngrave;
		m_bSuperscript = bSuperscript;
		m_bSubscript = bSubScript;
		
	}

	/**
	 * Turns underline on as well as storing its type, shape and colour, so calling it after
	 * SetShapeOther with underline false switches underline back on.
	 */
	public void SetUnderline(String strType, String strShape, int dwColor)
	{
		m_bUnderline = true;
		m_strUnderline_Type = strType;
		m_strUnderline_Shape = strShape;
		m_dwUnderline_Color	 = dwColor;
	}
	
	/**
	 * Like SetUnderline, setting the style also switches the outline flag on.
	 */
	public void SetOutline(String strType)
	{
		m_bOutline = true;
		m_strOutline_Type = strType;
	}

	/**
	 * Switches the shadow on and replaces the type, colour and both offsets; the colour is a
	 * string here, unlike the integer text and underline colours.
	 */
	public void SetShadow(String strType, String strColor, int nOffsetX, int nOffsetY)
	{
		m_bShadow = true;
		m_strShadow_Type = strType;
		m_strShadow_Color = strColor;
		m_nShadow_OffsetX = nOffsetX;
		m_nShadow_OffsetY = nOffsetY;
	}
};
