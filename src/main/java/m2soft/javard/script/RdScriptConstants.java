package m2soft.javard.script;

/**
 * Token kind numbers double as indexes into tokenImage, so every constant must keep the same
 * position as its entry there. Kinds 1 to 4 are the space, tab, carriage return and form feed
 * literals. They have no named constant, which is why PLUS starts at 5. EOL is its own kind (14,
 * the newline literal) and is not among the skipped characters. STRCAT2 is the "&" operator, while
 * STRCAT is the STRCAT keyword. Entries shown in angle brackets (REAL, INTEGER, STRING, AND, OR,
 * FID, IDENTIFIER and others) are pattern tokens rather than fixed spellings. The function
 * keywords are listed in upper case. The last three entries, "(", ")" and ",", are kinds 148 to
 * 150 and have no named constant either. DEFAULT is a lexical-state number, not a token kind, so
 * sharing the value 0 with EOF is not a clash. Adding a keyword therefore means shifting every
 * later kind number and tokenImage index together.
 */
public interface RdScriptConstants {

	/** End of File. */
	  int EOF = 0;
	  /** RegularExpression Id. */
	  int PLUS = 5;
	  /** RegularExpression Id. */
	  int MINUS = 6;
	  /** RegularExpression Id. */
	  int MULTIPLY = 7;
	  /** RegularExpression Id. */
	  int DIVIDE = 8;
	  /** RegularExpression Id. */
	  int REAL = 9;
	  /** RegularExpression Id. */
	  int INTEGER = 10;
	  /** RegularExpression Id. */
	  int DREAL = 11;
	  /** RegularExpression Id. */
	  int EREAL = 12;
	  /** RegularExpression Id. */
	  int STRING = 13;
	  /** RegularExpression Id. */
	  int EOL = 14;
	  /** RegularExpression Id. */
	  int LE = 15;
	  /** RegularExpression Id. */
	  int LT = 16;
	  /** RegularExpression Id. */
	  int GE = 17;
	  /** RegularExpression Id. */
	  int GT = 18;
	  /** RegularExpression Id. */
	  int EQ = 19;
	  /** RegularExpression Id. */
	  int NE = 20;
	  /** RegularExpression Id. */
	  int AND = 21;
	  /** RegularExpression Id. */
	  int OR = 22;
	  /** RegularExpression Id. */
	  int COUNT = 23;
	  /** RegularExpression Id. */
	  int SUM = 24;
	  /** RegularExpression Id. */
	  int AVG = 25;
	  /** RegularExpression Id. */
	  int AVGEX = 26;
	  /** RegularExpression Id. */
	  int MAX = 27;
	  /** RegularExpression Id. */
	  int MIN = 28;
	  /** RegularExpression Id. */
	  int VAL = 29;
	  /** RegularExpression Id. */
	  int DISTINCT = 30;
	  /** RegularExpression Id. */
	  int GRPCOUNT = 31;
	  /** RegularExpression Id. */
	  int RANK = 32;
	  /** RegularExpression Id. */
	  int ROUND = 33;
	  /** RegularExpression Id. */
	  int TRUNC = 34;
	  /** RegularExpression Id. */
	  int XSUM = 35;
	  /** RegularExpression Id. */
	  int CEIL = 36;
	  /** RegularExpression Id. */
	  int DATE = 37;
	  /** RegularExpression Id. */
	  int TIME = 38;
	  /** RegularExpression Id. */
	  int PAGE = 39;
	  /** RegularExpression Id. */
	  int SIN = 40;
	  /** RegularExpression Id. */
	  int COS = 41;
	  /** RegularExpression Id. */
	  int TAN = 42;
	  /** RegularExpression Id. */
	  int LOG10 = 43;
	  /** RegularExpression Id. */
	  int SQRT = 44;
	  /** RegularExpression Id. */
	  int LOG = 45;
	  /** RegularExpression Id. */
	  int POW = 46;
	  /** RegularExpression Id. */
	  int GMTIME = 47;
	  /** RegularExpression Id. */
	  int LOCALTIME = 48;
	  /** RegularExpression Id. */
	  int TRIM = 49;
	  /** RegularExpression Id. */
	  int TRIMLEFT = 50;
	  /** RegularExpression Id. */
	  int TRIMRIGHT = 51;
	  /** RegularExpression Id. */
	  int STRCAT = 52;
	  /** RegularExpression Id. */
	  int STRCAT2 = 53;
	  /** RegularExpression Id. */
	  int STRLEN = 54;
	  /** RegularExpression Id. */
	  int SUBSTR = 55;
	  /** RegularExpression Id. */
	  int ATOI = 56;
	  /** RegularExpression Id. */
	  int PERIOD = 57;
	  /** RegularExpression Id. */
	  int ITOA = 58;
	  /** RegularExpression Id. */
	  int DIV = 59;
	  /** RegularExpression Id. */
	  int MOD = 60;
	  /** RegularExpression Id. */
	  int IIF = 61;
	  /** RegularExpression Id. */
	  int LOADIMAGE = 62;
	  /** RegularExpression Id. */
	  int GETPARAM = 63;
	  /** RegularExpression Id. */
	  int CONVDATE = 64;
	  /** RegularExpression Id. */
	  int EXEC = 65;
	  /** RegularExpression Id. */
	  int CHANGEATTR = 66;
	  /** RegularExpression Id. */
	  int CHANGEROWATTR = 67;
	  /** RegularExpression Id. */
	  int DELETEROW = 68;
	  /** RegularExpression Id. */
	  int ALIGNSTR = 69;
	  /** RegularExpression Id. */
	  int REPLACESTR = 70;
	  /** RegularExpression Id. */
	  int GETVALUE = 71;
	  /** RegularExpression Id. */
	  int CURRECINDEX = 72;
	  /** RegularExpression Id. */
	  int LASTRECINDEX = 73;
	  /** RegularExpression Id. */
	  int ISLASTRECORD = 74;
	  /** RegularExpression Id. */
	  int FORMAT = 75;
	  /** RegularExpression Id. */
	  int NUMTOKOR = 76;
	  /** RegularExpression Id. */
	  int JULIANTODATE = 77;
	  /** RegularExpression Id. */
	  int CNBARCODE = 78;
	  /** RegularExpression Id. */
	  int SETGLOBAL = 79;
	  /** RegularExpression Id. */
	  int GETGLOBAL = 80;
	  /** RegularExpression Id. */
	  int FINDSTR = 81;
	  /** RegularExpression Id. */
	  int HEXSTR = 82;
	  /** RegularExpression Id. */
	  int ENTITYTOSTR = 83;
	  /** RegularExpression Id. */
	  int ALLDATASUM = 84;
	  /** RegularExpression Id. */
	  int SUBALLDATASUM = 85;
	  /** RegularExpression Id. */
	  int GETFIELD = 86;
	  /** RegularExpression Id. */
	  int DELETECOLUMN = 87;
	  /** RegularExpression Id. */
	  int RANKEX = 88;
	  /** RegularExpression Id. */
	  int CHANGETEXTATTR = 89;
	  /** RegularExpression Id. */
	  int STRMASK = 90;
	  /** RegularExpression Id. */
	  int FULLTOHALF = 91;
	  /** RegularExpression Id. */
	  int SYSFORMAT = 92;
	  /** RegularExpression Id. */
	  int NUMTOENG = 93;
	  /** RegularExpression Id. */
	  int NUMTOVIT = 94;
	  /** RegularExpression Id. */
	  int TOLOWER = 95;
	  /** RegularExpression Id. */
	  int TOUPPER = 96;
	  /** RegularExpression Id. */
	  int IIFEX = 97;
	  /** RegularExpression Id. */
	  int RSUBSTR = 98;
	  /** RegularExpression Id. */
	  int MERGECELLEX = 99;
	  /** RegularExpression Id. */
	  int HALFTOFULL = 100;
	  /** RegularExpression Id. */
	  int DECIPHER = 101;
	  /** RegularExpression Id. */
	  int LOADHTML = 102;
	  /** RegularExpression Id. */
	  int CODE2DATA = 103;
	  /** RegularExpression Id. */
	  int MAXEX = 104;
	  /** RegularExpression Id. */
	  int MINEX = 105;
	  /** RegularExpression Id. */
	  int ISNUM = 106;
	  /** RegularExpression Id. */
	  int ISFIRSTROW = 107;
	  /** RegularExpression Id. */
	  int SETSTRINGFIT = 108;
	  /** RegularExpression Id. */
	  int NUMTOTIME = 109;
	  /** RegularExpression Id. */
	  int DATETOJULIAN = 110;
	  /** RegularExpression Id. */
	  int DRAWBAR = 111;
	  /** RegularExpression Id. */
	  int MERGECELLEX2 = 112;
	  /** RegularExpression Id. */
	  int LOADIMAGE2 = 113;
	  /** RegularExpression Id. */
	  int NUMTOARAB = 114;
	  /** RegularExpression Id. */
	  int ISVALIDDATE = 115;
	  /** RegularExpression Id. */
	  int LOADTEXT = 116;
	  /** RegularExpression Id. */
	  int LOADSWF = 117;
	  /** RegularExpression Id. */
	  int NUMTOVITEX = 118;
	  /** RegularExpression Id. */
	  int GETOBJVALUE = 119;
	  /** RegularExpression Id. */
	  int GETIPADDRESS = 120;
	  /** RegularExpression Id. */
	  int AT = 121;
	  /** RegularExpression Id. */
	  int CURGRPPAGENO = 122;
	  /** RegularExpression Id. */
	  int DTOC = 123;
	  /** RegularExpression Id. */
	  int FORMATEX = 124;
	  /** RegularExpression Id. */
	  int GRPTOTALPAGENO = 125;
	  /** RegularExpression Id. */
	  int ISGRPNEXTPAGE = 126;
	  /** RegularExpression Id. */
	  int ISGRPPREVPAGE = 127;
	  /** RegularExpression Id. */
	  int KEY2VALUE = 128;
	  /** RegularExpression Id. */
	  int TOTALPAGENO = 129;
	  /** RegularExpression Id. */
	  int TTOC = 130;
	  /** RegularExpression Id. */
	  int NUMTO = 131;
	  /** RegularExpression Id. */
	  int STRMASKEX = 132;
	  /** RegularExpression Id. */
	  int FINDSTRLPOS = 133;
	  /** RegularExpression Id. */
	  int FINDSTRRPOS = 134;
	  /** RegularExpression Id. */
	  int STRLENEX = 135;
	  /** RegularExpression Id. */
	  int DRILLDOWN = 136;
	  /** RegularExpression Id. */
	  int LEFT = 137;
	  /** RegularExpression Id. */
	  int LEN = 138;
	  /** RegularExpression Id. */
	  int MID = 139;
	  /** RegularExpression Id. */
	  int RIGHT = 140;
	  /** RegularExpression Id. */
	  int GETCOLUMN = 141;
	  /** RegularExpression Id. */
	  int NUMTOCHN = 142;
	  /** RegularExpression Id. */
	  int ABS = 143;
	  /** RegularExpression Id. */
	  int FID = 144;
	  /** RegularExpression Id. */
	  int IDENTIFIER = 145;
	  /** RegularExpression Id. */
	  int LETTER = 146;
	  /** RegularExpression Id. */
	  int PART_LETTER = 147;

	  /** Lexical state. */
	  int DEFAULT = 0;

	  /** Literal token values. */
	  String[] tokenImage = {
	    "<EOF>", 
	    "\" \"", 
	    "\"\\t\"", 
	    "\"\\r\"", 
	    "\"\\f\"", 
	    "\"+\"", 
	    "\"-\"", 
	    "\"*\"", 
	    "\"/\"", 
	    "<REAL>", 
	    "<INTEGER>", 
	    "<DREAL>", 
	    "<EREAL>", 
	    "<STRING>", 
	    "\"\\n\"", 
	    "\"<=\"", 
	    "\"<\"", 
	    "\">=\"", 
	    "\">\"", 
	    "\"==\"", 
	    "\"!=\"", 
	    "<AND>", 
	    "<OR>", 
	    "\"COUNT\"", 
	    "\"SUM\"", 
	    "\"AVG\"", 
	    "\"AVGEX\"", 
	    "\"MAX\"", 
	    "\"MIN\"", 
	    "\"VAL\"", 
	    "\"DISTINCT\"", 
	    "\"GRPCOUNT\"", 
	    "\"RANK\"", 
	    "\"ROUND\"", 
	    "\"TRUNC\"", 
	    "\"XSUM\"", 
	    "\"CEIL\"", 
	    "\"DATE\"", 
	    "\"TIME\"", 
	    "\"PAGE\"", 
	    "\"SIN\"", 
	    "\"COS\"", 
	    "\"TAN\"", 
	    "\"LOG10\"", 
	    "\"SQRT\"", 
	    "\"LOG\"", 
	    "\"POW\"", 
	    "\"GMTIME\"", 
	    "\"LOCALTIME\"", 
	    "\"TRIM\"", 
	    "\"TRIMLEFT\"", 
	    "\"TRIMRIGHT\"", 
	    "\"STRCAT\"", 
	    "\"&\"", 
	    "\"STRLEN\"", 
	    "\"SUBSTR\"", 
	    "\"ATOI\"", 
	    "\"PERIOD\"", 
	    "\"ITOA\"", 
	    "\"DIV\"", 
	    "\"MOD\"", 
	    "\"IIF\"", 
	    "\"LOADIMAGE\"", 
	    "\"GETPARAM\"", 
	    "\"CONVDATE\"", 
	    "\"EXEC\"", 
	    "\"CHANGEATTR\"", 
	    "\"CHANGEROWATTR\"", 
	    "\"DELETEROW\"", 
	    "\"ALIGNSTR\"", 
	    "\"REPLACESTR\"", 
	    "\"GETVALUE\"", 
	    "\"CURRECINDEX\"", 
	    "\"LASTRECINDEX\"", 
	    "\"ISLASTRECORD\"", 
	    "\"FORMAT\"", 
	    "\"NUMTOKOR\"", 
	    "\"JULIANTODATE\"", 
	    "\"CNBARCODE\"", 
	    "\"SETGLOBAL\"", 
	    "\"GETGLOBAL\"", 
	    "\"FINDSTR\"", 
	    "\"HEXSTR\"", 
	    "\"ENTITYTOSTR\"", 
	    "\"ALLDATASUM\"", 
	    "\"SUBALLDATASUM\"", 
	    "\"GETFIELD\"", 
	    "\"DELETECOLUMN\"", 
	    "\"RANKEX\"", 
	    "\"CHANGETEXTATTR\"", 
	    "\"STRMASK\"", 
	    "\"FULLTOHALF\"", 
	    "\"SYSFORMAT\"", 
	    "\"NUMTOENG\"", 
	    "\"NUMTOVIT\"", 
	    "\"TOLOWER\"", 
	    "\"TOUPPER\"", 
	    "\"IIFEX\"", 
	    "\"RSUBSTR\"", 
	    "\"MERGECELLEX\"", 
	    "\"HALFTOFULL\"", 
	    "\"DECIPHER\"", 
	    "\"LOADHTML\"", 
	    "\"CODE2DATA\"", 
	    "\"MAXEX\"", 
	    "\"MINEX\"", 
	    "\"ISNUM\"", 
	    "\"ISFIRSTROW\"", 
	    "\"SETSTRINGFIT\"", 
	    "\"NUMTOTIME\"", 
	    "\"DATETOJULIAN\"", 
	    "\"DRAWBAR\"", 
	    "\"MERGECELLEX2\"", 
	    "\"LOADIMAGE2\"", 
	    "\"NUMTOARAB\"", 
	    "\"ISVALIDDATE\"", 
	    "\"LOADTEXT\"", 
	    "\"LOADSWF\"", 
	    "\"NUMTOVITEX\"", 
	    "\"GETOBJVALUE\"", 
	    "\"GETIPADDRESS\"", 
	    "\"AT\"", 
	    "\"CURGRPPAGENO\"", 
	    "\"DTOC\"", 
	    "\"FORMATEX\"", 
	    "\"GRPTOTALPAGENO\"", 
	    "\"ISGRPNEXTPAGE\"", 
	    "\"ISGRPPREVPAGE\"", 
	    "\"KEY2VALUE\"", 
	    "\"TOTALPAGENO\"", 
	    "\"TTOC\"", 
	    "\"NUMTO\"", 
	    "\"STRMASKEX\"", 
	    "\"FINDSTRLPOS\"", 
	    "\"FINDSTRRPOS\"", 
	    "\"STRLENEX\"", 
	    "\"DRILLDOWN\"", 
	    "\"LEFT\"", 
	    "\"LEN\"", 
	    "\"MID\"", 
	    "\"RIGHT\"", 
	    "\"GETCOLUMN\"", 
	    "\"NUMTOCHN\"", 
	    "\"ABS\"", 
	    "<FID>", 
	    "<IDENTIFIER>", 
	    "<LETTER>", 
	    "<PART_LETTER>", 
	    "\"(\"", 
	    "\")\"", 
	    "\",\"", 
	  };

}
