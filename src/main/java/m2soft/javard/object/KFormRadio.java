package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.ReportGenerator;

/**
 * 양식 Radio 클래스
 *
 */
public class KFormRadio extends KFormControl {
    /**
     * Radios that share a non-empty group name form one group.
     */
    public String	m_pGrpID 		= null;		///< 그룹명

    ///////////////////////////////////////////////////////////////////////////
    // KFormRadio Class의 Constructor
    //
    // PARAMETERS
    // nStatus	 : 이전 상태
    // nCol,nRow : object 영역의 시작 좌표
    // ColW,RowH : object 영역의 끝 좌표
    // _dm		 : 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo	 : 지금 갓 생긴 것이 _UndoObj를 할 것인가 혹은 다른 객체의 일부일 것이어서 _UndoObj를 폐기해야
    //		   할 것인가 판단하기 위한 값
    ///////////////////////////////////////////////////////////////////////////
    public KFormRadio(byte nStatus, int nCol, int nRow, int ColW, int RowH,
                        ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {

        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormRadio Class의 SetGrpID() 함수
    // Radio button의 Group 명을 지정
    //
    // PARAMETERS
    // String lpStr
    // : radio button의 그룹명
    ///////////////////////////////////////////////////////////////////////////
    public void SetGrpID(String lpStr)
    {
        // An empty name clears the group, so the radio joins none.
        m_pGrpID = null;

        if(lpStr.length() == 0) return;

        m_pGrpID = lpStr;
    }

    /////////////////////////////////////////////////////////////////////////////////
    // KFormRadio Class의 _ExeMsg() 함수
    // 메세지 왕복을 위해 예약된 Function
    // PARAMETERS
    // iCommand : Message 구간 중 기준 Command 정의된 값의 위치 지정 수단
    // TMessage &Msg : LParam, OWParam 포인터 모음
    //
    // RETURNS : 메세지 타입에 따라 기능이 다르므로 다를수 있음
    ///////////////////////////////////////////////////////////////////////////////////
    @Override
    public int _ExeMsg(int iCommand, TMessage Msg)
            throws	  CloneNotSupportedException
            , IOException
            , IllegalAccessException
            , NoSuchFieldException
            , InstantiationException
            , Exception
            {

        switch(iCommand)
        {
        // Message 1355 deselects this radio when another radio of the same non-empty group is
        // passed in and this one holds attribute 65536. It then sets m_bSetBkImage and returns 1;
        // otherwise it returns 0.
        case 1355:
        {
            KFormRadio	pRadio		= (KFormRadio)Msg.OWParam;

            // 같은 그룹의 다른 radio가 전달되면 자신의 선택 상태를 해제
            if(pRadio != null && pRadio != this)
                if(pRadio.m_pGrpID != null && pRadio.m_pGrpID.length() > 0 &&  m_pGrpID != null
                        && m_pGrpID.equals(pRadio.m_pGrpID) && m_pForm.IsAttr( 65536 ))
                {
                    m_pForm.SetAttr( 65536, (byte)0 );
                    m_bSetBkImage = 1;
                    return 1;
                }
            return 0;
        }
        // Message 1358 counts selected radios per group under the key repeat form id + "." + group
        // name. Example: two selected radios of group "g" leave a count of 2 for that key. A
        // selected radio with no group returns 1 but is not counted.
        case 1358:
        {
            if(!IsAttr( 65536 ))
                return 0;

            // 해당 group의 selected radio button count 증가
            int nSelectedCnt = 0;
            if(m_pGrpID != null && m_pGrpID.length() > 0)
            {

                String groupID = getRepeatFormId() + "." + m_pGrpID;
                if(reportInfo.radioGroupMap.containsKey(groupID))
                    nSelectedCnt = reportInfo.radioGroupMap.get(groupID);

                nSelectedCnt++;
                reportInfo.radioGroupMap.put(groupID, nSelectedCnt);
            }

            return 1;
        }

        default:
        {
            int bRet = super._ExeMsg(iCommand, Msg);
            return bRet;
        }
        }
    }

    /********************************
     *  FormData Preprocessing
     ********************************/
    private String paramSelected; // lpSummarize=해당 radio의 selected, paramSelected = 해당 radio가 속한 radio group의selected
    public boolean applyFormData(){
        if(reportInfo.formFieldAttrMap != null) {
            // 현재 radio의 formFieldAttr 획득(m_pValue = 자기 자신의 RadioValue 획득)
            FormFieldAttribute attr = reportInfo.formFieldAttrMap.get(getRepeatFormId() + "."  + m_pForm.fieldId);
            // The radio value from form data is applied only once per attribute, guarded by
            // isDoneFormDataProcessing.
            if(attr != null && !attr.isDoneFormDataProcessing){
                attr.isDoneFormDataProcessing = true;
                if(attr.radioValue != null)
                    m_pValue = attr.radioValue;
            }
            // 현재 radio가 속한 radio group의 formFieldAttr 획득(value = 해당 radio group이 셀렉된 값 획득)
            FormFieldAttribute grpAttr = reportInfo.formFieldAttrMap.get(getRepeatFormId() + "."  + m_pGrpID);
            // Selection follows the group attribute: the radio is selected only when that
            // attribute's value equals this radio's value. Returns true only when a group
            // attribute was found.
            if(grpAttr != null){
                if(grpAttr.value != null && grpAttr.value.equals(m_pValue)) {
                    // selected
                    lpSummarize = paramSelected = "1";
                    m_pForm.SetAttr(65536, (byte)1);
                }else{
                    // not selected
                    lpSummarize = paramSelected = "0";
                    m_pForm.SetAttr(65536, (byte)0);
                }
                return true;
            }
        }
        return false;
    }

    public String getFormDataSelected(){
        return paramSelected;
    }
}
