/*
 * Gives each kind of script syntax-tree node a fixed integer id from 0 to 137 and pairs each id
 * with a lowercase display name. The ids are consecutive and also serve as indexes into
 * jjtNodeName. For example, jjtNodeName[JJTSUM] reads "sum" because JJTSUM is 4 and "sum" is the
 * fifth entry. Any class that implements or references this interface can use the ids to tag nodes
 * and the array to turn an id back into text. There is no state beyond these constants.
 */
package m2soft.javard.script;

/**
 * Being an interface, a class that implements it can use these constants by their plain names; the
 * fields are implicitly public even though only static final is written.
 */
public interface RdScriptTreeConstants
{
  /**
   * Ids start at zero because they double as array positions, so the first entry of jjtNodeName
   * must stay "start".
   */
  static final int JJTSTART          =       0;
  /**
   * JJTVOID has id 1 and the name "void", but RdScriptVisitor has no overload for a void-kind node
   * class, unlike every other id here.
   */
  static final int JJTVOID           =       1;
  static final int JJTCOUNT          =       2;
  static final int JJTSTRCAT         =       3;
  /**
   * Each id equals the position of its name in jjtNodeName, so JJTSUM = 4 pairs with "sum", the
   * fifth name listed.
   */
  static final int JJTSUM            =       4;
  static final int JJTAVG            =       5;
  static final int JJTAVGEX          =       6;
  static final int JJTMAX            =       7;
  static final int JJTMAXEX          =       8;
  static final int JJTMIN            =       9;
  static final int JJTMINEX          =       10;
  static final int JJTISNUM          =       11;
  static final int JJTISFIRSTROW     =       12;
  static final int JJTVAL            =       13;
  static final int JJTDISTINCT       =       14;
  static final int JJTGRPCOUNT       =       15;
  static final int JJTRANK           =       16;
  static final int JJTROUND          =       17;
  static final int JJTTRUNC          =       18;
  static final int JJTXSUM           =       19;
  static final int JJTDATE           =       20;
  static final int JJTTIME           =       21;
  static final int JJTPAGE           =       22;
  static final int JJTSIN            =       23;
  static final int JJTCOS            =       24;
  static final int JJTTAN            =       25;
  static final int JJTLOG10          =       26;
  static final int JJTSQRT           =       27;
  static final int JJTLOG            =       28;
  static final int JJTPOW            =       29;
  static final int JJTABS            =       30;
  static final int JJTGMTIME         =       31;
  static final int JJTTRIM           =       32;
  static final int JJTTRIMLEFT       =       33;
  static final int JJTTRIMRIGHT      =       34;
  static final int JJTSTRLEN         =       35;
  static final int JJTSUBSTR         =       36;
  static final int JJTSETSTRINGFIT  =       37;
  static final int JJTNUMTOTIME      =       38;
  static final int JJTDATETOJULIAN   =       39;
  static final int JJTDRAWBAR        =       40;
  /**
   * Names ending in 2 or ex, such as JJTMERGECELLEX2 (41) beside JJTMERGECELLEX (93), are separate
   * kinds with their own ids and their own array entries, not variants sharing a slot.
   */
  static final int JJTMERGECELLEX2   =       41;
  static final int JJTLOADIMAGE2     =       42;
  static final int JJTNUMTOARAB      =       43;
  static final int JJTISVALIDDATE    =       44;
  static final int JJTLOADHTML       =       45;
  static final int JJTCODE2DATA      =       46;
  static final int JJTLOADTEXT       =       47;
  static final int JJTLOADSWF        =       48;
  static final int JJTNUMTOVITEX     =       49;
  static final int JJTGETOBJVALUE    =       50;
  static final int JJTAT             =       51;
  static final int JJTCURGRPPAGENO   =       52;
  static final int JJTDTOC           =       53;
  static final int JJTFORMATEX       =       54;
  static final int JJTGRPTOTALPAGENO =       55;
  static final int JJTISGRPNEXTPAGE  =       56;
  static final int JJTISGRPPREVPAGE  =       57;
  static final int JJTKEY2VALUE      =       58;
  static final int JJTTOTALPAGENO    =       59;
  static final int JJTTTOC           =       60;
  static final int JJTLEFT           =       61;
  static final int JJTLEN            =       62;
  static final int JJTMID            =       63;
  static final int JJTRIGHT          =       64;
  static final int JJTGETIPADDRESS   =       65;
  static final int JJTATOI           =       66;
  static final int JJTPERIOD         =       67;
  static final int JJTITOA           =       68;
  static final int JJTDIV            =       69;
  static final int JJTMOD            =       70;
  static final int JJTIIF            =       71;
  static final int JJTIIFEX          =       72;
  static final int JJTGETPARAM       =       73;
  static final int JJTCONVDATE       =       74;
  static final int JJTEXEC           =       75;
  static final int JJTCHANGEATTR     =       76;
  static final int JJTCHANGEROWATTR  =       77;
  static final int JJTDELETEROW      =       78;
  static final int JJTALIGNSTR       =       79;
  static final int JJTREPLACESTR     =       80;
  static final int JJTGETVALUE       =       81;
  static final int JJTCURRECINDEX    =       82;
  static final int JJTISLASTRECORD   =       83;
  static final int JJTFORMAT         =       84;
  static final int JJTNUMTOKOR       =       85;
  static final int JJTNUMTOENG       =       86;
  static final int JJTNUMTOVIT       =       87;
  static final int JJTNUMTOCHN       =       88;
  static final int JJTJULIANTODATE   =       89;
  static final int JJTLASTRECINDEX   =       90;
  static final int JJTLOADIMAGE      =       91;
  static final int JJTLOCALTIME      =       92;
  static final int JJTMERGECELLEX    =       93;
  static final int JJTSETGLOBAL      =       94;
  static final int JJTGETGLOBAL      =       95;
  static final int JJTFINDSTR        =       96;
  static final int JJTHEXSTR         =       97;
  static final int JJTENTITYTOSTR    =       98;
  static final int JJTALLDATASUM     =       99;
  static final int JJTSUBALLDATASUM  =       100;
  static final int JJTGETFIELD       =       101;
  static final int JJTDELETECOLUMN   =       102;
  static final int JJTRANKEX         =       103;
  static final int JJTCHANGETEXTATTR =       104;
  static final int JJTSTRMASK        =       105;
  static final int JJTFULLTOHALF     =       106;
  static final int JJTSYSFORMAT      =       107;
  static final int JJTTOLOWER        =       108;
  static final int JJTTOUPPER        =       109;
  static final int JJTRSUBSTR        =       110;
  static final int JJTHALFTOFULL     =       111;
  static final int JJTDECIPHER       =       112;
  /**
   * JJTSTRING, JJTREAL and JJTFID take the three consecutive ids 113 to 115.
   */
  static final int JJTSTRING         =       113;
  static final int JJTREAL           =       114;
  static final int JJTFID            =       115;
  /**
   * The six ids 116 to 121 run in the order le, lt, ge, gt, eq, ne, and the array lists those
   * names in that same order.
   */
  static final int JJTLE             =       116;
  static final int JJTLT             =       117;
  static final int JJTGE             =       118;
  static final int JJTGT             =       119;
  static final int JJTEQ             =       120;
  static final int JJTNE             =       121;
  /**
   * JJTSTRCAT2 (122) and JJTSTRCAT (3) are distinct kinds, so code that tests for one id does not
   * match the other.
   */
  static final int JJTSTRCAT2        =       122;
  static final int JJTCEIL           =       123;
  static final int JJTGETCOLUMN      =       124;
  static final int JJTNUMTO          =       125;
  static final int JJTSTRMASKEX      =       126;
  static final int JJTFINDSTRLPOS    =       127;
  static final int JJTFINDSTRRPOS    =       128;
  static final int JJTSTRLENEX       =       129;
  static final int JJTDRILLDOWN      =       130;
  static final int JJTANDOR          =       131;
  static final int JJTBOOL           =       132;
  static final int JJTEXPR           =       133;
  static final int JJTTERM           =       134;
  static final int JJTUNARY          =       135;
  static final int JJTELEMENT        =       136;
  /**
   * This is the highest id. With 138 ids from 0 to 137, jjtNodeName must hold exactly 138 names. A
   * new kind should take 138 and append its name at the end, so that no existing id or index
   * shifts.
   */
  static final int JJTSCRIPT         =       137;


  /**
   * Position i holds the name of the kind whose constant equals i, for example index 36 is
   * "substr" and index 137 is "script". Order is the only link between ids and names, so inserting
   * or reordering an entry gives the wrong name for every later id. Looking up an id outside 0 to
   * 137 throws ArrayIndexOutOfBoundsException. Each name is the constant's name without the JJT
   * prefix, lowercased.
   */
  static final String[] jjtNodeName = {
    "start",
    "void",
    "count",
    "strcat",
    "sum",
    "avg",
    "avgex",
    "max",
    "maxex",
    "min",
    "minex",
    "isnum",
    "isfirstrow",
    "val",
    "distinct",
    "grpcount",
    "rank",
    "round",
    "trunc",
    "xsum",
    "date",
    "time",
    "page",
    "sin",
    "cos",
    "tan",
    "log10",
    "sqrt",
    "log",
    "pow",
    "abs",
    "gmtime",
    "trim",
    "trimleft",
    "trimright",
    "strlen",
    "substr",
    "setstringfit",
    "numtotime",
    "datetojulian",
    "drawbar",
    "mergecellex2",
    "loadimage2",
    "numtoarab",
    "isvaliddate",
    "loadhtml",
    "code2data",
    "loadtext",
    "loadswf",
    "numtovitex",
    "getobjvalue",
    "at",
    "curgrppageno",
    "dtoc",
    "formatex",
    "grptotalpageno",
    "isgrpnextpage",
    "isgrpprevpage",
    "key2value",
    "totalpageno",
    "ttoc",
    "left",
    "len",
    "mid",
    "right",
    "getipaddress",
    "atoi",
    "period",
    "itoa",
    "div",
    "mod",
    "iif",
    "iifex",
    "getparam",
    "convdate",
    "exec",
    "changeattr",
    "changerowattr",
    "deleterow",
    "alignstr",
    "replacestr",
    "getvalue",
    "currecindex",
    "islastrecord",
    "format",
    "numtokor",
    "numtoeng",
    "numtovit",
    "numtochn",
    "juliantodate",
    "lastrecindex",
    "loadimage",
    "localtime",
    "mergecellex",
    "setglobal",
    "getglobal",
    "findstr",
    "hexstr",
    "entitytostr",
    "alldatasum",
    "suballdatasum",
    "getfield",
    "deletecolumn",
    "rankex",
    "changetextattr",
    "strmask",
    "fulltohalf",
    "sysformat",
    "tolower",
    "toupper",
    "rsubstr",
    "halftofull",
    "decipher",
    "string",
    "real",
    "fid",
    "le",
    "lt",
    "ge",
    "gt",
    "eq",
    "ne",
    "strcat2",
    "ceil",
    "getcolumn",
    "numto",
    "strmaskex",
    "findstrlpos",
    "findstrrpos",
    "strlenex",
    "drilldown",
    "andor",
    "bool",
    "expr",
    "term",
    "unary",
    "element",
    "script",
  };
}
