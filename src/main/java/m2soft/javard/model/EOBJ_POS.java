/*
 * Describes one object placed on a table grid: its start and end column and row, per-side line
 * brushes, font, image bytes, hyperlink and paragraph data. Each constructor serves one kind of
 * object and sets only the fields that kind uses. The rest keep Java defaults (null, 0, false),
 * except obj_num, which starts at -1. Several constructors take one brush and store it in all four
 * side fields. next and prev allow instances to be chained in both directions.
 */
package m2soft.javard.model;

import m2soft.javard.object.HTE_Parag;

public class EOBJ_POS {
  //HTable용

    public int page_num;
    /**
     * Stays -1 for every constructor except the two that take obj_num.
     */
    public int obj_num = -1;
    public RECT rect;
    public int col_beg; // 객체가 시작된 col
    public int col_end; // 객체가 끝난 col
    public int row_beg; // 객체가 시작된 row
    public int row_end; // 객체가 끝난 row
    public boolean fTextOnly; // 텍스트만 저장된 객체 여부 for search
    public boolean fMetaPos;
    public KAttrBrush Attribute; // 라인 색상과 같은 기타 속성
    public int pen;
    public int pen_width;
    public KAttrBrush Attributetop; // 상단 라인 색상과 같은 기타 속성 추가...(상,하,좌,우)
    public KAttrBrush Attributebottom; // 하단 라인 색상과 같은 기타 속성 추가...(상,하,좌,우)
    public KAttrBrush Attributeleft; // 좌측 라인 색상과 같은 기타 속성 추가...(상,하,좌,우)
    public KAttrBrush Attributeright; // 우측 라인 색상과 같은 기타 속성  추가...(상,하,좌,우)
    public FONT_PROPERTY Attrfont; //폰트정보 마찬가지로 문자도 폰트정보가 쓰임새가 있을수 있어서 추가
    /**
     * Every constructor leaves both links null; code that builds a chain must set next and prev
     * itself.
     */
    public EOBJ_POS next;
    public EOBJ_POS prev;
    public byte[] ImageData;
    public KAttrPen AttrPen;
    public boolean isXlsText;
    public boolean isSero = false;  // 세로 글씨 쓰기.
    public String indexingKey; // HWPML에서 사용한다.
    public String hyperlink; // 하이퍼링크 주소
    public int hyperlinkType;
    public HTE_Parag[] pParag = null; //문단 정보...
    //for HWPML2
    public boolean isCell = false;
    public int obj_width;
    public int obj_height;

    /**
     * Leaves the grid range at 0..0 for both columns and rows.
     */
    public EOBJ_POS() {
    }

    /**
     * Plain grid placement; begin and end values are stored as given, with no check that begin is
     * at most end.
     */
    public EOBJ_POS(int col_beg, int col_end, int row_beg, int row_end) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
    }

    /**
     * Stores the brush only in Attribute; the four per-side fields stay null.
     */
    public EOBJ_POS(int col_beg, int col_end, int row_beg, int row_end, KAttrBrush Attribute) {

        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.Attribute = Attribute;
    }

    /**
     * Text placement; the font and the paragraph array are kept by reference, so later edits to
     * the array show up here.
     */
    public EOBJ_POS(int col_beg, int col_end, int row_beg,
            int row_end, FONT_PROPERTY Attrfont, HTE_Parag[] pParag) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.Attrfont = Attrfont;
        this.pParag = pParag;
    }

    /**
     * Image-only placement; the side brushes stay null and isCell stays false, unlike the picture
     * constructor that takes side brushes.
     */
    public EOBJ_POS(int col_beg, int col_end, int row_beg, int row_end, byte[] ImageData) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.ImageData = ImageData;
    }

    //for excel text
    public EOBJ_POS(int col_beg, int col_end, int row_beg, int row_end, KAttrBrush Attribute, FONT_PROPERTY Attrfont,
            boolean isXlsText, boolean isSero, String hyperlink, int hyperlinkType, HTE_Parag[] pParag) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        // The single brush goes to all four side fields while Attribute itself stays null, so code
        // reading this object must look at the side fields.
        this.Attributetop = Attribute;
        this.Attributebottom = Attribute;
        this.Attributeleft = Attribute;
        this.Attributeright = Attribute;
        this.Attrfont = Attrfont;
        this.isXlsText = isXlsText;
        this.isSero = isSero;
        this.hyperlink = hyperlink;
        this.hyperlinkType = hyperlinkType;
        this.pParag = pParag;
    }

    public EOBJ_POS(int col_beg, int col_end, int row_beg,
            int row_end, KAttrBrush Attributetop, KAttrBrush Attributebottom,
            KAttrBrush Attributeleft, KAttrBrush Attributeright,
            FONT_PROPERTY Attrfont, boolean isSero, String hyperlink, int hyperlinkType, HTE_Parag[] pParag) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        // Like the text constructor above but with a separate brush per side; isXlsText stays
        // false here.
        this.Attributetop = Attributetop;
        this.Attributebottom = Attributebottom;
        this.Attributeleft = Attributeleft;
        this.Attributeright = Attributeright;
        this.Attrfont = Attrfont;
        this.isSero = isSero;
        this.hyperlink = hyperlink;
        this.hyperlinkType = hyperlinkType;
        this.pParag = pParag;
    }

    //for excel picture
    public EOBJ_POS(int col_beg, int col_end, int row_beg, int row_end, byte[] ImageData,
            KAttrBrush Attributetop, KAttrBrush Attributebottom,
            KAttrBrush Attributeleft, KAttrBrush Attributeright, int obj_width, int obj_height) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.ImageData = ImageData;
        this.Attributetop = Attributetop;
        this.Attributebottom = Attributebottom;
        this.Attributeleft = Attributeleft;
        this.Attributeright = Attributeright;
        // Only this constructor sets isCell to true.
        this.isCell = true;
        this.obj_width = obj_width;
        this.obj_height = obj_height;
    }

    /* ##	HWPML의 IndexingKey 사용 	## */
    public EOBJ_POS(int col_beg, int col_end, int row_beg,
            int row_end, KAttrBrush Attributetop, String indexingKey,
            boolean isXlsText, int obj_width, int obj_height) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.indexingKey = indexingKey;
        // One brush fills all four sides; no font, image or paragraph data is set, only the key,
        // the flag and the size.
        this.Attributetop = Attributetop;
        this.Attributebottom = Attributetop;
        this.Attributeleft = Attributetop;
        this.Attributeright = Attributetop;
        this.isXlsText = isXlsText;
        this.obj_width = obj_width;
        this.obj_height = obj_height;
    }

    //for excel picture
    public EOBJ_POS(int col_beg, int col_end, int row_beg, int row_end, KAttrBrush Attributetop, byte[] ImageData,
            boolean isXlsText, int obj_width, int obj_height) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.ImageData = ImageData;
        // Same four-side fan-out as above, with image bytes in place of an indexing key.
        this.Attributetop = Attributetop;
        this.Attributebottom = Attributetop;
        this.Attributeleft = Attributetop;
        this.Attributeright = Attributetop;
        this.isXlsText = isXlsText;
        this.obj_width = obj_width;
        this.obj_height = obj_height;
    }

    /**
     * Sets Attribute and obj_num but none of the side brushes.
     */
    public EOBJ_POS(int col_beg, int col_end, int row_beg,
            int row_end, KAttrBrush Attribute, int obj_num) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.Attribute = Attribute;
        this.obj_num = obj_num;
    }

    /**
     * Pen variant of the previous constructor; AttrPen is set, while Attribute and the side
     * brushes stay null.
     */
    public EOBJ_POS(int col_beg, int col_end, int row_beg,
            int row_end, KAttrPen _AttrPen, int obj_num) {
        this.col_beg = col_beg;
        this.col_end = col_end;
        this.row_beg = row_beg;
        this.row_end = row_end;
        this.AttrPen = _AttrPen;
        this.obj_num = obj_num;
    }
}
