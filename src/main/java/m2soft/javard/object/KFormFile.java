package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

/**
 * 양식 KFormFile (첨부 파일) 객체 Class
 *
 */
public class KFormFile extends KFormControl {

    /**
     * These three limits are kept as strings, and nothing in this class reads them.
     */
    public String		maxSize; 			// 양식 첨부 파일 최대 용량
    public String		ext;				// 양식 첨부 파일의 확장자
    public String		regExp;				// 양식 첨부 파일의 정규식

    public byte 		m_nShowGuideText 	= 0;	///< 0-hide, 1-show
    /**
     * A grey guide shown in place of empty content. It is created once and then reused.
     */
    public KFormFile 	m_pGuideText = null;

    public String fullPath = null;	// 실제 파일 path 정보

    ///////////////////////////////////////////////////////////////////////////
    // KFormFile Class의 Constructor
    //
    // PARAMETERS
    // nStatus	 : 이전 상태
    // nCol,nRow : object 영역의 시작 좌표
    // ColW,RowH : object 영역의 끝 좌표
    // _dm		 : 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo	 : 지금 갓 생긴 것이 _UndoObj를 할 것인가 혹은 다른 객체의 일부일 것이어서 _UndoObj를 폐기해야
    //		   할 것인가 판단하기 위한 값
    ///////////////////////////////////////////////////////////////////////////
    public KFormFile(byte nStatus, int nCol, int nRow, int ColW, int RowH,
                     ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {

        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormFile Class의 NewGuideTextObj() 함수
    // m_pValue를 회색 가이드 텍스트로 가지는 복사 Object를 만든다.
    /////////////////////////////////////////////////////////////////////////
    private void NewGuideTextObj()
            throws	  IOException
            ,IllegalAccessException
            ,NoSuchFieldException
            ,InstantiationException
            ,Exception
            {
        fcommand fcom = new fcommand();
        TMessage tMsg = new TMessage();

        if ( m_pGuideText != null )
            return;
        // The guide object comes from _UndoObject. The two formatting commands below are applied
        // to it, not to this control.
        m_pGuideText = (KFormFile)this._UndoObject();

        // The mark flag is held at 1 while message 1050 is sent, then restored.
        byte bOld = m_pGuideText._MarkFlag;
        if ( m_pGuideText._MarkFlag != 1 )
            m_pGuideText._MarkFlag = 1;

        fcom.comcode = 3;
        fcom.oprnd2 = 1;
        fcom.oprnd1 = 1;
        tMsg.OLParam = fcom;
        m_pGuideText._ExeMsg(1050, tMsg);

        // The guide colour is RGB 105,105,105, passed as its low and high words.
        int cFont	= Global.RGB(105,105,105);
        fcom.comcode = 7;
        fcom.oprnd1 = Global.LOWORD(cFont);
        fcom.oprnd2 = Global.HIWORD(cFont);
        tMsg.OLParam = fcom;
        m_pGuideText._ExeMsg(1050, tMsg);

        m_pGuideText._MarkFlag = bOld;

        m_pGuideText._SetGuideText(m_pValue);
    }

    public int GetLength()
    {
        //\r제거 버전
        int nChars=0;
        // The last character of the first paragraph is not counted. Example: nbchrs 5 in the first
        // paragraph and 3 in a second gives 4 + 3 = 7.
        if(pParag[0].buf.nbchrs>0) nChars = pParag[0].buf.nbchrs - 1;
        for(int i=1;i<nParag;i++)
        {
            nChars+= pParag[i].buf.nbchrs;
        }

        return  nChars;
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormFile Class의 Draw() 함수
    // Class가 담당하는 Object의 화면 출력을 해줌
    //
    // PARAMETERS
    // RECT drawRect : 화면에 출력된 모든 Object의 외곽선을 나타내는 RECT
    /////////////////////////////////////////////////////////////////////////
    @Override
    protected void _Draw(RECT drawRect)
    {
        // While the guide is shown, it is drawn instead of the control, not on top of it.
        if( m_nShowGuideText > 0 && m_pGuideText != null )
        {
            m_pGuideText._Draw(drawRect);
            return;
        }

        super._Draw(drawRect);
    }


    // 파일 경로에서 마지막 '/' 뒤의 파일명만 추출
    private String getFileName()
    {
        String filename = "";

        // With no '/', lastIndexOf returns -1, so the whole label is kept. Example: "docs/a.pdf"
        // gives "a.pdf".
        filename = m_pLabel.substring(m_pLabel.lastIndexOf('/')+1);

        return filename;
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormFile Class의 _DrawYou() 함수
    // DrawYou() interface 호출을 유도하기 위한 함수
    //
    // PARAMETERS
    // RECT rUpdate : 실제로 Update 하고자 하는 영역을 나타내는 RECT
    ////////////////////////////////////////////////////////////////////
    @Override
    protected boolean _DrawYou(RECT rUpdate)
            {
        if( ! super._DrawYou(rUpdate) ) return false;

        // 파일명을 넣었다 지울경우 'Guide Text' 처리
        if(reportInfo.formMode == 1 && m_nShowGuideText == 0 &&
            GetLength() <= 1 && m_pValue != null && !m_pValue.isEmpty() && !_GetActive() ){
            // The guide appears only in form mode, when the content is at most one character, a
            // guide value exists and the control is not active. The flag is set even if building
            // the guide fails, and _Draw then falls back to the control.
            if( m_pGuideText == null)
            {
                try {
                    NewGuideTextObj();
                } catch ( Exception e) {
                    CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
                }
            }
            m_nShowGuideText = 1;
        }

        return true;
    }


    /////////////////////////////////////////////////////////////////////////
    // KFormFile Class의 _RWChangeData_Ex() 함수
    // _RWChangeDataObjs()의 일부로 별도의 가공을 필요로 하는 Control들을 처리하기 위한 함수
    //
    // PARAMETERS
    // TMessage &Msg : 상위 Class로 전달됨
    // boolean bRunExe	 : Calculation을 적용하기 위해서 실행 context에 대한 조작을 하는 Object인가 판별
    ////////////////////////////////////////////////////////////////////
    @Override
    public void _RWChangeData_Ex(TMessage msg, boolean bRunExe)
            throws	  IllegalAccessException
            , NoSuchFieldException
            , InstantiationException
            , Exception
            {
        super._RWChangeData_Ex(msg, bRunExe);


        if(_Value._error == 0 && reportInfo.formMode!=1 && GetLength()>0)
        {
            // The full path is saved first, before the shown text is replaced by the bare file
            // name.
            fullPath = m_pLabel;

            this._SetString(getFileName(), 0, 0, true);
        }
    }
}
