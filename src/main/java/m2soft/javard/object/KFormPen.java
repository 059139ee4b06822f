package m2soft.javard.object;

import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.ReportGenerator;

/**
 * 양식 도장 객체의 Class
 *
 */
public class KFormPen extends KFormControl {
    public int		m_bFixedGuideStr;
    public String  m_varBackgroundStr;
    public KObject  m_frImage;

    ///////////////////////////////////////////////////////////////////
    // KFormPen Class의 Constructor
    //
    // PARAMETERS
    // nStatus	 : 이전 상태
    // nCol,nRow : object 영역의 시작 좌표
    // ColW,RowH : object 영역의 끝 좌표
    // _dm		 : 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo	 : 지금 갓 생긴 것이 _UndoObj를 할 것인가 혹은 다른 객체의 일부일 것이어서 _UndoObj를 폐기해야
    //		   할 것인가 판단하기 위한 값
    ///////////////////////////////////////////////////////////////////
    public KFormPen(byte nStatus, int nCol, int nRow, int ColW, int RowH,
               ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {
        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);
        // bCategory and bJangpyeongAdjust get these fixed values for every instance.
        bCategory = 3;
        bJangpyeongAdjust = 1;
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormPen Class의 _Draw() 함수
    // Class가 담당하는 Object의 화면 출력을 해줌
    //
    // PARAMETERS
    // RECT drawRect : 화면에 출력된 모든 Object의 외곽선을 나타내는 RECT
    /////////////////////////////////////////////////////////////////////////
    @Override
    protected void _Draw(RECT drawRect)
    {
        // Adds nothing to the parent's drawing.
        super._Draw(drawRect);
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormPen Class의 _DrawYou() 함수
    // DrawYou() interface 호출을 유도하기 위한 함수
    //
    // PARAMETERS
    // RECT rUpdate : 실제로 Update 하고자 하는 영역을 나타내는 RECT
    ////////////////////////////////////////////////////////////////////
    @Override
    protected boolean _DrawYou(RECT rUpdate)
            {
        if( ! super._DrawYou(rUpdate) ) return false;

        // The stored value is pushed into the content through the parent's setter on every
        // successful redraw. Failures are ignored, and the redraw still returns true.
        if(m_pValue != null && !m_pValue.isEmpty()) {
            try{
                super._SetStringSuper(m_pValue);
            }
            catch(Exception e){ }
        }
        return true;
    }
}
