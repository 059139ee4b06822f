/*
 * Shared constant table for building an HWPML document: attribute values are kept as the exact
 * strings to be written, grouped by the element path noted above each group, plus a few byte flags
 * and int type codes. Classes in this package implement the interface to use these names
 * unqualified, as CHmlStyle does with STYLE_TYPE_PARA and CHmlTable with TABLE_PAGEBREAK_CELL.
 * Every field is a compile-time constant, so its value is inlined into the classes that use it,
 * and changing one needs those classes rebuilt. Several groups reuse the same text, such as
 * "Left", "Solid" or "PICTURE", so a stored value alone does not tell which constant produced it.
 */
package m2soft.javard.hwpml2;

public interface HmlDefine {
    // XML
    public static final String XML_VERSION_1 = "1.0";
    public static final String XML_ENCODING_TYPE_UTF8 = "UTF-8";
    public static final String XML_STANDALONE_NO = "no";

    // HWPML
    public static final String XML_TAG_NAME = "HWPML";
    public static final String XML_TAG_STYLE_EMBED = "embed";
    public static final String XML_TAG_SUBVERSION_70 = "7.0.0.0";
    public static final String XML_TAG_VERSION_21 = "2.1";

    // HEAD > DOCSUMMARY > DATE > DAY, TIME > YEAR, MONTH, DAY
    public static final String DOCSUMMARY_DATE_DAY_MONDAY = "월요일";
    public static final String DOCSUMMARY_DATE_DAY_TUESDAY = "화요일";
    public static final String DOCSUMMARY_DATE_DAY_WEDNESDAY = "수요일";
    public static final String DOCSUMMARY_DATE_DAY_THURSDAY = "목요일";
    public static final String DOCSUMMARY_DATE_DAY_FRIDAY = "금요일";
    public static final String DOCSUMMARY_DATE_DAY_SATURDAY = "토요일";
    public static final String DOCSUMMARY_DATE_DAY_SUNDAY = "일요일";
    /**
     * Korean morning and afternoon markers for the summary time.
     */
    public static final String DOCSUMMARY_DATE_TIME_AM = "오전";
    public static final String DOCSUMMARY_DATE_TIME_PM = "오후";
    /**
     * Korean unit suffixes for year, month and day of month; DOCSUMMARY_DATE_DAY is the
     * day-of-month suffix and is separate from the weekday names above.
     */
    public static final String DOCSUMMARY_DATE_YEAR = "년";
    public static final String DOCSUMMARY_DATE_MONTH = "월";
    public static final String DOCSUMMARY_DATE_DAY = "일";

    // HEAD > MAPPINGTABLE > BINDATALIST
    // HEAD > MAPPINGTABLE > BINDATALIST > PICTURE
    public static final String BINITEM_TYPE_PICTURE_EMBEDDING = "Embedding";
    public static final String BINITEM_FORMAT_JPEG = "jpg";

    // HEAD > MAPPINGTABLE > FACENAMELIST [lang]
    public static final String FONTFACE_LANG_HANGUL = "Hangul";
    public static final String FONTFACE_LANG_LATIN = "Latin";
    public static final String FONTFACE_LANG_HANJA = "Hanja";
    public static final String FONTFACE_LANG_JAPANESE = "Japanese";
    public static final String FONTFACE_LANG_OTHER = "Other";
    public static final String FONTFACE_LANG_SYMBOL = "Symbol";
    public static final String FONTFACE_LANG_USER = "User";
    // HEAD > MAPPINGTABLE > FACENAMELIST > FONT [type]
    public static final String FONT_TYPE_TTF = "ttf";


    // HEAD > MAPPINGTABLE > BORDERFILLLIST
    // HEAD >> MAPPINGTABLE >> BORDERFILLLIST > BORDERFILL > LINE [slash]
    public static final String BORDER_SLASH_0 = "0";
    public static final String BORDER_SLASH_2 = "2";
    // HEAD >> MAPPINGTABLE >> BORDERFILLLIST > BORDERFILL > LINE [crooked slash]
    public static final String BORDER_CROOKED_SLASH_1 = "1";
    public static final String BORDER_CROOKED_SLASH_2 = "2";
    public static final String BORDER_CROOKED_SLASH_3 = "3";
    // LINE [slash][backslash][crooked slash] 공통 사용
    // 1:Slash, 2:BackSlash, 4:CrookedSlash, 8:CrookedBackSlash, 12:CrookedCross
    public static final byte SLASH                    = 0x01;
    public static final byte BACKSLASH                = 0x02;
    public static final byte CROOKED_SLASH            = 0x04;
    public static final byte CROOKED_BACKSLASH        = 0x08;
    /**
     * 0x0C is CROOKED_SLASH | CROOKED_BACKSLASH (0x04 | 0x08), so a value equal to CROOKED_CROSS
     * has both of those bits set.
     */
    public static final byte CROOKED_CROSS            = 0x0C;

    // HEAD > MAPPINGTABLE > BORDERFILLLIST > BORDERFILL > LEFTBORDER [type, width, color]
    public static final String BORDER_TYPE_SOLID = "Solid";
    public static final String BORDER_TYPE_DASH = "Dash";
    public static final String BORDER_TYPE_DOT = "Dot";
    public static final String BORDER_TYPE_DASHDOT = "DashDot";
    public static final String BORDER_TYPE_DASHDOTDOT = "DashDotDot";
    public static final String BORDER_TYPE_DOUBLESLIM = "DoubleSlim";
    public static final String BORDER_TYPE_NONE = "None";
    /**
     * Border widths as text with their unit; the digits in each name drop the decimal point, so
     * BORDER_WIDTH_015 is "0.15mm" and BORDER_WIDTH_10 is "1.0mm", and the list is not in numeric
     * order, since 0.25mm comes before 0.2mm.
     */
    public static final String BORDER_WIDTH_01 = "0.1mm";
    public static final String BORDER_WIDTH_012 = "0.12mm";
    public static final String BORDER_WIDTH_015 = "0.15mm";
    public static final String BORDER_WIDTH_025 = "0.25mm";
    public static final String BORDER_WIDTH_02 = "0.2mm";
    public static final String BORDER_WIDTH_04 = "0.4mm";
    public static final String BORDER_WIDTH_05 = "0.5mm";
    public static final String BORDER_WIDTH_06 = "0.6mm";
    public static final String BORDER_WIDTH_07 = "0.7mm";
    public static final String BORDER_WIDTH_10 = "1.0mm";
    public static final String BORDER_WIDTH_15 = "1.5mm";
    public static final String BORDER_WIDTH_20 = "2.0mm";
    public static final String BORDER_WIDTH_30 = "3.0mm";
    public static final String BORDER_WIDTH_40 = "4.0mm";
    public static final String BORDER_WIDTH_50 = "5.0mm";

    // HEAD > MAPPINGTABLE > BORDERFILLLIST > BORDERFILL > WINDOWBRUSH [hatchstyle]
    public static final String WINDOWBRUSH_HATCHSTYLE_HORIZONTAL = "Horizontal";
    public static final String WINDOWBRUSH_HATCHSTYLE_VERTICAL = "Vertical";
    public static final String WINDOWBRUSH_HATCHSTYLE_BACKSLASH = "BackSlash";
    public static final String WINDOWBRUSH_HATCHSTYLE_SLASH = "Slash";
    public static final String WINDOWBRUSH_HATCHSTYLE_CROSS = "Cross";
    public static final String WINDOWBRUSH_HATCHSTYLE_CROSSDIAGONAL = "CrossDiagonal";


    // HEAD > MAPPINGTABLE > BORDERFILLLIST > BORDERFILL > IMAGEBRUSH [effect]
    public static final String IMAGE_EFFECT_REALPIC = "RealPic";

    // HEAD > MAPPINGTABLE > CHARSHAPELIST > CHAR_SHAPE > UNDERLINE [type, shape]
    public static final String CHARSHAPE_UNDERLINE_TYPE_BOTTOM = "Bottom";
    public static final String CHARSHAPE_UNDERLINE_TYPE_CENTER = "Center";
    public static final String CHARSHAPE_UNDERLINE_TYPE_TOP = "Top";
    public static final String CHARSHAPE_UNDERLINE_SHAPE_SOLID = "Solid";

    // HEAD > MAPPINGTABLE > CHARSHAPELIST > CHAR_SHAPE > OUTLINE [type]
    public static final String CHARSHAPE_OUTLINE_TYPE_SOLID = "Solid";

    // HEAD > MAPPINGTABLE > TABDEFLIST > TABITEM [type, leader]
    public static final String TABITEM_TYPE_LEFT = "Left";
    public static final String TABITEM_LEADER_SOLID = "Solid";
    public static final String TABITEM_LEADER_DASH = "Dash";
    public static final String TABITEM_LEADER_DOT = "Dot";
    public static final String TABITEM_LEADER_DASHDOT = "DashDot";
    public static final String TABITEM_LEADER_DASHDOTDOT = "DashDotDot";
    public static final String TABITEM_LEADER_LONGDASH = "LongDash";
    public static final String TABITEM_LEADER_CIRCLE = "Circle";
    public static final String TABITEM_LEADER_DOUBLESLIM = "DoubleSlim";
    public static final String TABITEM_LEADER_SLIMTHICK = "SlimThick";
    public static final String TABITEM_LEADER_THICKSLIM = "ThickSlim";
    public static final String TABITEM_LEADER_SLIMTHICKSLIM = "SlimThickSlim";

    // HEAD > MAPPINGTABLE > PARASHAPELIST > PARA_SHAPE
    // PARA_SHAPE > ALIGN [horizontal, vertical]
    public static final String PARASHAPE_ALIGN_JUSTFY = "Justify";
    public static final String PARASHAPE_ALIGN_LEFT = "Left";
    public static final String PARASHAPE_ALIGN_RIGHT = "Right";
    public static final String PARASHAPE_ALIGN_CENTER = "Center";
    public static final String PARASHAPE_ALIGN_DISTRIBUTE = "Distribute";
    public static final String PARASHAPE_VERALIGN_BASELINE = "Baseline";
    // PARA_SHAPE > HEADING [type]
    public static final String PARASHAPE_HEADINGTYPE_NONE = "None";
    public static final String PARASHAPE_LEVEL_0 = "0";
    // PARA_SHAPE > BREAKSETTING [BreakLatinWord]
    public static final String PARASHAPE_BREAKLATINWORD_KEEPWORD = "KeepWord";
    // PARA_SHAPE > MARGIN > LINESPACING [type]
    public static final String PARAMARGIN_LINESPACINGTYPE_PERCENT = "Percent";

    // HEAD > MAPPINGTABLE > STYLELIST > STYLE [type]
    public static final String STYLE_TYPE_PARA = "Para";

    // BODY > SECTION
    // BODY > SECTION > SECDEF [textdirection, spacecolumns]
    public static final String SECDEF_TEXTDIRECTION_0 = "0";
    // BODY > SECTION > SECDEF > PAGEHIDING > PAGENUM [pagestartson]
    public static final String SECDEF_STARTNUMBER_PAGESTARTSON_BOTH = "Both";
    // BODY > SECTION > SECDEF > PAGEDEF [landscape, gutterType]
    public static final String PAGEDEF_LANDSCAPE_0 = "0";
    public static final String PAGEDEF_GUTTERTYPE_LEFTONLY = "LeftOnly";
    // BODY > SECTION > SECDEF > FOOTNOTESHAPE > AUTONUMFORMAT [type]
    public static final String NOTESHAPE_AUTONUMFORMAT_TYPE_DIGIT = "Digit";

    // BODY > SECTION > COLDEF [type, layout, sameSize]
    public static final String COLDEF_TYPE_NEWSPAPER = "Newspaper";
    public static final String COLDEF_LAYOUT_LEFT = "Left";

    // BODY > SECTION > PARALIST > PARA_HEADER > ELEMENT_TEXT > ELEMENT_TABLE [pagebreak]
    public static final String TABLE_PAGEBREAK_CELL = "Cell";

    // SHAPEOBJECT [parentelement]
    public static final String SHAPEOBJECT_PARENTELEMENT_TABLE = "TABLE";
    public static final String SHAPEOBJECT_PARENTELEMENT_PICTURE = "PICTURE";
    public static final String SHAPEOBJECT_PARENTELEMENT_LINE = "LINE";
    public static final String SHAPEOBJECT_PARENTELEMENT_RECTANGLE = "RECTANGLE";
    public static final String SHAPEOBJECT_PARENTELEMENT_ELLIPSE = "ELLIPSE";
    public static final String SHAPEOBJECT_PARENTELEMENT_EQUATION = "EQUATION";

    // SHAPEOBJECT [numberingtype]
    public static final String SHAPEOBJECT_NUMBERINGTYPE_NONE = "None";
    public static final String SHAPEOBJECT_NUMBERINGTYPE_FIGURE = "Figure";
    public static final String SHAPEOBJECT_NUMBERINGTYPE_TABLE = "Table";
    // SHAPEOBJECT [textwrap]
    public static final String SHAPEOBJECT_TEXTWRAP_SQUARE = "Square";
    public static final String SHAPEOBJECT_TEXTWRAP_TOPANDBOTTOM = "TopAndBottom";
    public static final String SHAPEOBJECT_TEXTWRAP_BEHINDTEXT = "BehindText";
    public static final String SHAPEOBJECT_TEXTWRAP_INFRONTOFTEXT = "InFrontOfText";
    // SHAPEOBJECT [textflow]
    public static final String SHAPEOBJECT_TEXTFLOW_BOTHSIDES = "BothSides";

    // SHAPEOBJECT > SIZE [widthrelto, heightrelto]
    public static final String SHAPEOBJECT_SIZE_WIDTHRELTO_ABSOLUTE = "Absolute";
    public static final String SHAPEOBJECT_SIZE_HEIGHTRELTO_PAGE = "Page";
    public static final String SHAPEOBJECT_SIZE_HEIGHTRELTO_ABSOLUTE = "Absolute";

    // SHAPEOBJECT > POSITION [vertrelto, vertalign, horzrelto, horzalign]
    public static final String SHAPEOBJECT_POSITION_VERTRELTO_PAGE = "Page";
    public static final String SHAPEOBJECT_POSITION_VERTRELTO_PARA = "Para";
    public static final String SHAPEOBJECT_POSITION_VERTALIGN_TOP = "Top";
    public static final String SHAPEOBJECT_POSITION_HORZRELTO_PAGE = "Page";
    public static final String SHAPEOBJECT_POSITION_HORZRELTO_COLUMN = "Column";
    public static final String SHAPEOBJECT_POSITION_HORZALIGN_LEFT = "Left";

    // BODY > SECTION > PARALIST > PARA_HEADER > ELEMENT_TEXT > LINE
    // LINESHAPE [style]
    public static final String LINESHAPE_STYLE_SOLID = "Solid";
    public static final String LINESHAPE_STYLE_DASH = "Dash";
    public static final String LINESHAPE_STYLE_DOT = "Dot";
    public static final String LINESHAPE_STYLE_DASHDOT = "DashDot";
    public static final String LINESHAPE_STYLE_DASHDOTDOT = "DashDotDot";
    public static final String LINESHAPE_STYLE_NONE = "None";

    // LINESHAPE > ARROW [endcap]
    public static final String LINESHAPE_ENDCAP_ROUND = "Round";
    public static final String LINESHAPE_ENDCAP_FLAT = "Flat";
    // LINESHAPE > ARROW [arrowshape]
    public static final String LINESHAPE_ARROWSHAPE_NORMAL = "Normal";
    public static final String LINESHAPE_ARROWSHAPE_ARROW = "Arrow";
    public static final String LINESHAPE_ARROWSHAPE_SPEAR = "Spear";
    public static final String LINESHAPE_ARROWSHAPE_CONCAVEARROW = "ConcaveArrow";
    // LINESHAPE > ARROW [arrowsize]
    public static final String LINESHAPE_ARROWSIZE_SMALLSMALL = "SmallSmall";

    // LINESHAPE > INSIDEMARGINE [parentelement]
    public static final String LINESHAPE_PARENTELEMENT_PICTURE = "PICTURE";
    public static final String LINESHAPE_PARENTELEMENT_DRAWINGOBJECT = "DRAWINGOBJECT";

    // INSIDEMARGIN [parentelement]
    public static final String INSIDEMARGIN_PARENTELEMENT_PICTURE = "PICTURE";
    public static final String INSIDEMARGIN_PARENTELEMENT_TABLE = "TABLE";

    // BODY > SECTION > PARALIST > PARA_HEADER > ELEMENT_TEXT > ELLIPSE [ArcType]
    public static final String ELLIPSE_ARCTYPE_NORMAL = "Normal";

    // BODY > SECTION > PARALIST > PARA_HEADER > ELEMENT_TEXT > FIELDBEGIN [type]
    public static final String FIELDBEGIN_TYPE_CLICKHERE = "Clickhere";

    // CHmlObject.m_Type values
    public static final int HML_TYPE_TABLE = 0;
    public static final int HML_TYPE_LINE = 1;
    public static final int HML_TYPE_RECTANGLE = 2;
    public static final int HML_TYPE_ELLIPSE = 3;
    /**
     * No code from 4 to 7 is defined here, so a switch over these constants has no case for those
     * values.
     */
    public static final int HML_TYPE_PICTURE = 8;
}
