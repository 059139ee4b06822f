/*
 * Links a frame object to its row and column, chained through next. The class also keeps constants
 * for object kinds, a row limit and a table of numeric Excel operation codes.
 */
package m2soft.javard.model;

import m2soft.javard.object.KFrame;

// Text Excel Object with KFrame class
public class ExcelTextObj {

  /**
   * Starts null, as does next; row, col and objType start at 0, which is none of the OBJTYPE_
   * values.
   */
  public KFrame pFrameObj = null;	// Text의 객체...
  public int row;	// Text의 객체 row 위치...
  public int col;	// Text의 객체 col 위치...
  public int objType;
  public ExcelTextObj next = null;
  /**
   * The four kinds are the distinct bits 1, 2, 4 and 8, so they can be combined with | and tested
   * with &: 2 | 4 = 6 holds both TBLCELL and TBLCELL_FIRST, and 6 & 8 = 0 shows LAST is absent.
   */
  public static final int OBJTYPE_NORMAL = 1;	// 빈칸 없는 Excel인 경우... 기존 방식
  public static final int OBJTYPE_TBLCELL = 2;	// 빈칸 있는 Excel 중 중간에 테이블을 만드는 객체인경우...
  public static final int OBJTYPE_TBLCELL_FIRST = 4;	// ８tableBegin 에 들어가야 하는 객체들..
  public static final int OBJTYPE_TBLCELL_LAST = 8;	// ８tableEnd 에 들어가야 하는 객체들..

  // Excel formula error handling
  public static final int MAX_EXCEL_ROW = 4096;

  // Excel operation
  public static final int EXCEL_OP_DIMENSIONS = 0x0000;
  /**
   * Codes run without gaps from 0x0000 to 0x002B; after that 0x002C to 0x002E, 0x0030, 0x0033 to
   * 0x0035, 0x0038 to 0x003B and 0x003F have no constant, so a lookup by value must expect
   * unlisted codes.
   */
  public static final int EXCEL_OP_BLANK = 0x0001;
  public static final int EXCEL_OP_INTEGER = 0x0002;
  public static final int EXCEL_OP_NUMBER = 0x0003;
  public static final int EXCEL_OP_LABEL = 0x0004;
  public static final int EXCEL_OP_BOOLERR = 0x0005;
  public static final int EXCEL_OP_FORMULA = 0x0006;
  public static final int EXCEL_OP_STRING = 0x0007;
  public static final int EXCEL_OP_ROW = 0x0008;
  public static final int EXCEL_OP_BOF = 0x0009;
  public static final int EXCEL_OP_EOF = 0x000A;
  public static final int EXCEL_OP_INDEX = 0x000B;
  public static final int EXCEL_OP_CALCCOUNT = 0x000C;
  public static final int EXCEL_OP_CALCMODE = 0x000D;
  public static final int EXCEL_OP_PRECISION = 0x000E;
  public static final int EXCEL_OP_REFMODE = 0x000F;
  public static final int EXCEL_OP_DELTA = 0x0010;
  public static final int EXCEL_OP_ITERATION = 0x0011;
  public static final int EXCEL_OP_PROTECT = 0x0012;
  public static final int EXCEL_OP_PASSWORD = 0x0013;
  public static final int EXCEL_OP_HEADER = 0x0014;
  public static final int EXCEL_OP_FOOTER = 0x0015;
  public static final int EXCEL_OP_EXTERNCOUNT = 0x0016;
  public static final int EXCEL_OP_EXTERNSHEET = 0x0017;
  public static final int EXCEL_OP_NAME = 0x0018;
  public static final int EXCEL_OP_WINDOW_PROTECT = 0x0019;
  public static final int EXCEL_OP_VERTICAL_PAGE_BREAKS = 0x001A;
  public static final int EXCEL_OP_HORIZONTAL_PAGE_BREAKS = 0x001B;
  public static final int EXCEL_OP_NOTE = 0x001C;
  public static final int EXCEL_OP_SELECTION = 0x001D;
  public static final int EXCEL_OP_FORMAT = 0x001E;
  public static final int EXCEL_OP_FORMATCOUNT = 0x001F;
  public static final int EXCEL_OP_COLUMN_DEFAULT = 0x0020;
  public static final int EXCEL_OP_ARRAY = 0x0021;
  public static final int EXCEL_OP_1904 = 0x0022;
  public static final int EXCEL_OP_EXTERNNAME = 0x0023;
  public static final int EXCEL_OP_COLWIDTH = 0x0024;
  public static final int EXCEL_OP_DEFAULT_ROW_HEIGHT = 0x0025;
  public static final int EXCEL_OP_LEFT_MARGIN = 0x0026;
  public static final int EXCEL_OP_RIGHT_MARGIN = 0x0027;
  public static final int EXCEL_OP_TOP_MARGIN = 0x0028;
  public static final int EXCEL_OP_BOTTOM_MARGIN = 0x0029;
  public static final int EXCEL_OP_PRINT_ROW_HEADERS = 0x002A;
  public static final int EXCEL_OP_PRINT_GRIDLINES = 0x002B;
  public static final int EXCEL_OP_FILEPASS = 0x002F;
  public static final int EXCEL_OP_FONT = 0x0031;
  /**
   * 0x0032 and 0x0037 are codes separate from 0x0031 and 0x0036, so matching only FONT or TABLE
   * misses them.
   */
  public static final int EXCEL_OP_FONT2 = 0x0032;
  public static final int EXCEL_OP_TABLE = 0x0036;
  public static final int EXCEL_OP_TABLE2 = 0x0037;
  public static final int EXCEL_OP_CONTINUE = 0x003C;
  public static final int EXCEL_OP_WINDOW1 = 0x003D;
  public static final int EXCEL_OP_WINDOW2 = 0x003E;
  public static final int EXCEL_OP_BACKUP = 0x0040;
  /**
   * 0x0041 is the largest code here, so a table indexed by these values needs 0x42 = 66 slots.
   */
  public static final int EXCEL_OP_PANE = 0x0041;
}
