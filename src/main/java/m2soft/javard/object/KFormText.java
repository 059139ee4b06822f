package m2soft.javard.object;

import m2soft.javard.model.POINT;
import m2soft.javard.model.SIZE;
import m2soft.javard.mrd.ReportGenerator;

/**
 * 양식 KFormText (텍스트 입력) 객체 Class (kind 51)
 *
 * KFormControl saves, restores and writes the members below; this class holds them and turns the
 * number format into the field's display format.
 */
public class KFormText extends KFormControl {

    /**
     * Input limit when the form gives none: the limit of a text edit control. The limit is saved
     * only when it differs from this value.
     */
    public static final int DEFAULT_MAX_CHARS = 32767;

    public int      m_nMaxChars = DEFAULT_MAX_CHARS;   // 입력가능 문자수
    public String   m_pRegExp;                  // 정규식
    public String   m_popupURL;                 // popup url
    public POINT    m_popupPosition;            // popup 위치
    public SIZE     m_popupSize;                // popup 크기
    public String   m_inputType;                // input type ("date" ...)
    public String   m_inputAttribute;           // input 속성
    public String   m_dateFormat;               // 날짜 형식
    public String   m_dateFormatVisiable;       // 날짜 형식 표시
    public String   m_numberFormat;             // 숫자 형식, e.g. "#,##0.00원"
    public String   m_japanYearFormat;          // 일본 연호 형식

    ///////////////////////////////////////////////////////////////////////////
    // KFormText Class의 Constructor
    //
    // PARAMETERS
    // nStatus   : 이전 상태
    // nCol,nRow : object 영역의 시작 좌표
    // ColW,RowH : object 영역의 끝 좌표
    // _dm       : 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo     : _UndoObj 처리 여부
    ///////////////////////////////////////////////////////////////////////////
    public KFormText(byte nStatus, int nCol, int nRow, int ColW, int RowH,
                     ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {
        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormText Class의 applyFormat() 함수
    // m_numberFormat ("#,##0.00", "0.#", "$#,##0" ...) 을 field의 숫자 형식으로 설정한다.
    //
    // The digits run from the first to the last '#' or '0'; the text before them becomes the front
    // mask and the text after them the rear mask. A ',' among them selects a grouped format, the
    // digits after '.' give the decimals (at most 8, as Global.SetNumericFormat knows them), and
    // '#' decimals drop trailing zeros (bCheckZero). A format without digits changes nothing.
    /////////////////////////////////////////////////////////////////////////
    public void applyFormat()
    {
        String fmt = m_numberFormat;
        if (fmt == null)
            return;

        int first = -1, last = -1;
        for (int i = 0; i < fmt.length(); i++) {
            char c = fmt.charAt(i);
            if (c == '#' || c == '0') {
                if (first < 0)
                    first = i;
                last = i;
            }
        }
        if (first < 0)
            return;

        String digits = fmt.substring(first, last + 1);
        boolean comma = digits.indexOf(',') >= 0;
        int dot = digits.indexOf('.');
        String fraction = dot >= 0 ? digits.substring(dot + 1) : "";
        int decimals = Math.min(fraction.replaceAll("[^#0]", "").length(), 8);

        // decimals 0..8 without and with grouping, the codes of Global.SetNumericFormat
        final byte[] plain   = { 1, 2, 3, 19, 20, 21, 39, 40, 49 };
        final byte[] grouped = { 4, 5, 6, 22, 23, 24, 41, 42, 50 };

        bFormat = bFrameFormat = comma ? grouped[decimals] : plain[decimals];
        bCheckZero = (byte) (fraction.indexOf('#') >= 0 ? 1 : 0);
        lpFrontMask = first > 0 ? fmt.substring(0, first) : null;
        lpRearMask = last + 1 < fmt.length() ? fmt.substring(last + 1) : null;
    }
}
