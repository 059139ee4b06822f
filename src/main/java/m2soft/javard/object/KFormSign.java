package m2soft.javard.object;

import m2soft.javard.mrd.ReportGenerator;

/**
 * 양식 서명 객체의 Class
 *
 */
public class KFormSign extends KFormControl {

    // *************************************************************************
    // * static 변수
    // *************************************************************************

    public static int DEFAULT_SIGN_DPI = 96;

    // *************************************************************************
    // * member 변수
    // *************************************************************************

    public String 		m_batchGroupSign;	///< 일괄 서명 그룹명
    /**
     * Each sign takes DEFAULT_SIGN_DPI when it is created. The static is not final, so changing it
     * affects only signs built afterwards.
     */
    public int			m_dpi = DEFAULT_SIGN_DPI;					// DPI 기본 값

    ///////////////////////////////////////////////////////////////////////////
    // KFormSign Class의 Constructor
    //
    // PARAMETERS
    // nStatus	 : 이전 상태
    // nCol,nRow : object 영역의 시작 좌표
    // ColW,RowH : object 영역의 끝 좌표
    // _dm		 : 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo	 : 지금 갓 생긴 것이 _UndoObj를 할 것인가 혹은 다른 객체의 일부일 것이어서 _UndoObj를 폐기해야
    //		   할 것인가 판단하기 위한 값
    ///////////////////////////////////////////////////////////////////////////
    public KFormSign(byte nStatus, int nCol, int nRow, int ColW, int RowH,
                        ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {

        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);
    }
}
