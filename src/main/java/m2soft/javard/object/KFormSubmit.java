package m2soft.javard.object;

import m2soft.javard.mrd.ReportGenerator;

/**
 * 양식 Submit(저장) 객체의 Class
 *
 */
public class KFormSubmit extends KFormControl {

    /**
     * Each button state has both image bytes and an image address. This class only holds them.
     */
    public byte[] 		buttonImage;                ///< 기본 양식 저장 버튼 이미지
    public String  buttonImageURL;             ///< 기본 양식 저장 이미지 Address
    public String  submitFormList;             ///< 저장 대상 객체 (양식 mode)

    public byte[] 		pushedButtonImage;          ///< 버튼 클릭시 변경되는 버튼 이미지
    public String  pushedButtonImageURL;       ///< 버튼 클릭시 변경되는 이미지 Address

    /**
     * Stays -1 until a save method is assigned.
     */
    public int			submitFormUnit = -1;    ///< 양식 저장 방식 일반 또는 Batch

    // *************************************************************************
    // ** 변수 정의        N-Folder(연동 문서) 처리 구조.
    // *************************************************************************
    public int		buttonType = 0;              ///< 0-Submit(저장), 1-N-Folder
    /**
     * The service fields start as empty strings rather than null.
     */
    public String	serviceName = "";
    public String	serviceCode = "";
    public String	serverUrl = "";

    /////////////////////////////////////////////////////////////////////////////
    // KFormSubmit Class의 Constructor
    //
    // PARAMETERS
    // nStatus		: 이전상태
    // nCol,nRow	: 생성될 Object 영역의 시작 좌표
    // ColW,RowH	: 생성될 Object 영역의 끝 좌표
    // _dm			: 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo		: 지금 갓 생긴 것이 _UndoObj를 해야 하는지 다른 객체의 일부라서 다른 객체에서 생성된 _UndoObj의 것을 사용해야 하는지 판단
    /////////////////////////////////////////////////////////////////////////////
    public KFormSubmit(byte nStatus, int nCol, int nRow, int ColW, int RowH,
                        ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {

        // The constructor only forwards its arguments, so all fields keep the defaults above.
        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);
    }
}
