package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.databank.DataBank;
import m2soft.javard.datasource.QueryParam;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.ARR;
import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.Select_Object;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/**
 * 양식문서 - 선택목록 객체
 *
 */
public class KFormCombo extends KFormControl {
    RECT _ComboRect;
    String m_pSelectedValue;
    /**
     * m_nType selects the list source. 0 builds the list from a query through kDataset. Any other
     * value splits m_pDisplayData and m_pActualData on m_pDelimiter. m_pSelectedValue is the text
     * that every draw, print and export shows.
     */
    int m_nType;
    Select_Object kDataset;
    String m_pQuery;
    String m_pDelimiter;
    String m_pDisplayData;
    String m_pActualData;

    /**
     * displayList and actualList are parallel, so entry i of one belongs to entry i of the other.
     * Both stay null until makeComboList runs, and isMakeComboList limits that build to a single
     * run.
     */
    ArrayList<String> displayList = null;
    ArrayList<String> actualList = null;
    boolean isMakeComboList = false;
    boolean hasDisplayValue = false;

    int comboType = 0;

    /////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 Constructor
    //
    // PARAMETERS
    // nStatus	 : 이전 상태
    // nCol,nRow : object 영역의 시작 좌표
    // ColW,RowH : object 영역의 끝 좌표
    // _dm		 : 현재 작성중인 문서를 관리하는 ReportGenerator
    // bUndo	 : 지금 갓 생긴 것이 _UndoObj를 할 것인가 혹은 다른 객체의 일부일 것이어서 _UndoObj를 폐기해야
    //		   할 것인가 판단하기 위한 값
    ////////////////////////////////////////////////////////////////////
    public KFormCombo(byte nStatus, int nCol, int nRow, int ColW, int RowH,
                       ReportGenerator _dm, boolean bUndo, byte bSetAuto)
    {
        super(nStatus, nCol, nRow, ColW, RowH, _dm, bUndo, bSetAuto);

        // 내부 초기화
        InitVariable();
    }

    ////////////////////////////////////////////////////////////////////
    // KFormCombo Object 에서 사용하는 내부 변수 초기화
    ////////////////////////////////////////////////////////////////////
    void InitVariable()
    {
        // 목록 데이터를 query로 불러올 때 사용하는 객체
        kDataset = new Select_Object(reportInfo);
        // "@" is the default separator for the inline display and actual lists. Any later
        // assignment replaces it.
        m_pDelimiter = "@";
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 Draw() 함수
    // Class가 담당하는 Object의 화면 출력을 해줌
    //
    // PARAMETERS
    // RECT drawRect : 화면에 출력된 모든 Object의 외곽선을 나타내는 RECT
    ////////////////////////////////////////////////////////////////////
    @Override
    protected void _Draw(RECT drawRect)
    {
        // The base control is drawn first, then the selected text is drawn over it. fcommands are
        // not converted here, while the print and export paths pass true.
        super._Draw(drawRect);
        HTE_Text pComboTextObj = getTextObject(false);
        if(pComboTextObj != null)
        {
            pComboTextObj.draw();
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 _SetString() 함수
    // String을 입력받아 Object에 입력
    //
    // PARAMETERS
    // String lpStr
    // 	: 이 값이 NULL인 경우 FALSE를 반환
    // int iFront, int iRear, boolean bInvalidate
    // 	: 이 객체에서는 사용하지 않음
    // RETURNS
    // 	: 양식 mode의 경우 바로 TRUE를 반환하고 String을 삽입하지 않는다.
    // 	: lpStr이 Null이면 FALSE를 반환
    // 	: m_pDelimiter, m_pDisplayData, m_pActualData 중 하나가 null이면 FALSE를 반환
    // 	: lpStr을 m_pActualData에서 찾아서 실패면 m_pSelectedValue에 lpStr을 넣고 return TRUE;
    // 	: m_pActualData로 index를 찾아서 m_pDisplayData에 적용시켜서 m_pSelectedValue에 삽입
    ////////////////////////////////////////////////////////////////////
    @Override
    public boolean _SetString(String lpStr, int iFront, int iRear, boolean bInvalidate)
    	throws IOException, CloneNotSupportedException {
        // In form mode the value is accepted without being stored, and the call still reports
        // success.
        if(reportInfo.formMode == 1) return true;

    	if(lpStr == null)
    	    return false;

    	if(m_pSelectedValue == null)
    	    m_pSelectedValue = new String();

    	// For a query list, the incoming actual value is turned into its display value only when
    	// there is no separate display value, typeMml is 0 and the display and actual names
    	// differ. Otherwise it is kept as given.
    	if(m_nType == 0) {
    	    if(!hasDisplayValue && reportInfo.exportInfo.typeMml == 0 && !m_pDisplayData.equals(m_pActualData))
                m_pSelectedValue = getSelectedValueAsDisplayValue(lpStr);
    	    else
                m_pSelectedValue = lpStr;
        } else {
            int nIndex;
            if(m_pDelimiter == null || m_pDisplayData == null || m_pActualData == null)
                return false;

            // The delimiter is escaped as in makeComboList; with no limit, split drops trailing
            // empty fields. Example: actual "A@B", display "Apple@Banana" and input "B"
            // give index 1 and "Banana".
            String[] strActualArray = m_pActualData.split(Global.replaceSpecialCharacter(m_pDelimiter));
            for(nIndex = 0; nIndex < strActualArray.length; nIndex++) {
                if(lpStr.equals(strActualArray[nIndex]))
                    break;
            }
            // A value that is not in the actual list is kept as given and still counts as success.
            if(nIndex == strActualArray.length) {
                m_pSelectedValue = lpStr;
                return true;
            }

            String[] strDisplayArray = m_pDisplayData.split(Global.replaceSpecialCharacter(m_pDelimiter));
            if(nIndex >= strDisplayArray.length) return false;

            m_pSelectedValue = strDisplayArray[nIndex];
        }
        return true;
    }

    /*************************************************************************************************
     * SWI Pdf Export 관련 메소드
     */

    /////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 _SaveToPdf() 함수
    // 해당 오브젝트와 선택값 텍스트를 PDF 파일에 저장
    // PARAMETERS
    // writer : 저장될 PDF 파일
    // doc	  : PDF 문서 객체
    // _GaroSero 	: 문서의 가로세로 모드를 나타내는 플래그
    // nPageNum 	: 현재 페이지 번호
    ////////////////////////////////////////////////////////////////////
    @Override
    public void _SaveToPdf(PdfWriter writer, Document doc, byte _GaroSero, int nPageNum)
    {
        super._SaveToPdf(writer, doc, _GaroSero, nPageNum);

        // Export converts the first paragraph's fcommands onto the text object and draws an
        // outline, so the saved text carries the control's formatting.
        HTE_Text pComboTextObj = getTextObject(true);
        if(pComboTextObj!=null)
        {
            pComboTextObj._SaveToPdf(writer,doc,_GaroSero,nPageNum);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 _SaveCellToPdf() 함수
    // 셀에 속한 오브젝트의 선택값 텍스트를 외곽선 없이 pdf 파일로 저장
    // PARAMETERS
    // writer : 저장될 PDF 파일
    // doc	  : PDF 문서 객체
    // startX, startY, endX, endY : 셀 영역 (이 객체에서는 사용하지 않음)
    // int nPageNum : 현재 페이지 번호
    // _GaroSero 	: 문서의 가로세로 모드를 나타내는 플래그
    ////////////////////////////////////////////////////////////////////
    @Override
    public void _SaveCellToPdf(PdfWriter writer, Document doc, float startX, float startY,
                               float endX, float endY, int nPageNum, byte _GaroSero)
    {
        // Cell export draws no outline and no base control. The cell area arguments are not used.
        HTE_Text pComboTextObj = getTextObject(true, false);
        if(pComboTextObj!=null)
        {
            pComboTextObj._SaveToPdf(writer,doc,_GaroSero,nPageNum);
        }
    }

    @Override
    public void _PrintObject(int dummy) {
        super._PrintObject(dummy);

        // Printing follows the PDF export: base control first, then the converted text object.
        HTE_Text pComboTextObj =  getTextObject(true);

        if(pComboTextObj!=null)
            pComboTextObj._PrintObject(dummy);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 changeFcommand() 함수
    // 주어진 fcommand의 복사본을 텍스트 오브젝트에 적용
    // PARAMETERS
    // HTE_Text pCtext : fcommand를 적용할 오브젝트
    // fcommand fcommandarray : 적용할 fcommand
    ///////////////////////////////////////////////////////////////////////////////
    public void changeFcommand(HTE_Text pCtext, fcommand fcommandarray) {
        // The command is cloned so the text object never holds the fcommand owned by this
        // control's paragraph. Any exception is dropped, and the command is then not applied.
        try{
            fcommand fcom = new fcommand();
            TMessage tMsg = new TMessage();
            byte bOld = pCtext._MarkFlag;
            // The mark flag is forced to 1 while message 1050 is sent, and the old value is put
            // back afterwards.
            if(pCtext._MarkFlag != 1) {
                pCtext._MarkFlag = 1;
            }

            fcom = fcommandarray.clone();
            tMsg.OLParam = fcom;
            pCtext._ExeMsg(1050, tMsg);
            pCtext._MarkFlag = bOld;

        }catch(Exception e){}
    }

    ///////////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 GetDisplayComboRect() 함수
    // 콤보박스 display rect의 높이를 고정된 크기로 제한한다.
    // PARAMETERS
    // RECT pDispRect : display를 고정시킬 영역
    ///////////////////////////////////////////////////////////////////////////////
    void GetDisplayComboRect(RECT pDispRect) {

        if(pDispRect == null)
            return;

        // The left edge is inset by 150 and the other three edges by 50. The height is then capped
        // at 280 around the vertical centre.
        pDispRect.left += 150;
        pDispRect.top += 50;
        pDispRect.right -= 50;
        pDispRect.bottom -= 50;

        // Example: top 0 and bottom 1000 become 50..950 after the insets. cy is 500, so top
        // becomes 360 and bottom 640, a height of 280. A rect already shorter than 280 after the
        // insets keeps its height.
        int cy = (pDispRect.top + pDispRect.bottom) / 2;
        pDispRect.top = Math.max(pDispRect.top, cy - 140);
        pDispRect.bottom = Math.min(pDispRect.bottom, cy + 140);

    }



    ///////////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의  getSelectedValueAsDisplayValue() 함수
    // 입력된 값이 actual 값과 일치하면 해당 display value를 반환
    // PARAMETERS
    // String tmpStr : 입력된 값
    ///////////////////////////////////////////////////////////////////////////////
    public String getSelectedValueAsDisplayValue(String tmpStr) {
        // The lists are built lazily on the first lookup. The input is returned unchanged when no
        // actual entry matches. With duplicate actual entries, the first match wins.
        if(displayList == null && actualList == null)
            makeComboList();

        for(int i = 0; i < displayList.size(); i++) {
            if(tmpStr.equals(actualList.get(i)))
                return displayList.get(i);
        }
        return tmpStr;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 makeComboList() 함수
    // combobox list를 만든다.
    ///////////////////////////////////////////////////////////////////////////////
    public void makeComboList() {
        // The flag is set before any work. A failed query or an early return still counts as the
        // one build, and the lists then stay empty.
        if(isMakeComboList) return;

        isMakeComboList = true;

        if(displayList == null)
            displayList = new ArrayList<String>();

        if(actualList == null)
            actualList = new ArrayList<String>();

        if(m_nType == 0)
        {
            QueryParam qparam = new QueryParam();
            hrcQUERY 	tmpQry = new hrcQUERY(documentInfo._hrc);


            try {
                // Every clause goes through _ChangeQueryStr with the same arguments before use.
                // Optional clauses that hold no strings are passed to MakeSelectQuery as null.
                STR wtext = new STR();
                STR pParamStr = new STR();
                String lpSelect;
                String lpFrom;
                String lpWhere;
                String lpOrderby;
                String lpGroupby;
                String lpHaving;

                //Select_From_Where 방식인 경우와 Free sql인 경우 구분한다.
                if(kDataset._FreeSql > 0) {
                    reportInfo._ChangeQueryStr(kDataset._VField.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                    tmpQry.SelectQuery(wtext.s, null, qparam, true);
                } else {
                    reportInfo._ChangeQueryStr(kDataset._Select.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                    lpSelect = wtext.s;

                    reportInfo._ChangeQueryStr(kDataset._From.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                    lpFrom = wtext.s;

                    if(kDataset._Where.strArray.GetSize() > 0) {
                        reportInfo._ChangeQueryStr(kDataset._Where.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                        lpWhere = wtext.s;
                    } else
                        lpWhere = null;

                    if(kDataset._Orderby.strArray.GetSize() > 0) {
                        reportInfo._ChangeQueryStr(kDataset._Orderby.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                        lpOrderby = wtext.s;
                    } else
                        lpOrderby = null;

                    if(kDataset._Groupby.strArray.GetSize() > 0) {
                        reportInfo._ChangeQueryStr(kDataset._Groupby.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                        lpGroupby = wtext.s;
                    } else
                        lpGroupby = null;

                    if(kDataset._Having.strArray.GetSize() > 0) {
                        reportInfo._ChangeQueryStr(kDataset._Having.GetContent(), wtext, (byte)2, 0, pParamStr, false, (byte)7);
                        lpHaving = wtext.s;
                    } else
                        lpHaving = null;

                    tmpQry.MakeSelectQuery(lpSelect, lpFrom, lpWhere, lpOrderby, lpGroupby, lpHaving,
                                        null, null, qparam, true);
                }

            } catch (Exception e) {
                // A failure while building the query is only logged. The fetch loop below still
                // runs.
                if(CxSSRDLog.isLoggable(16))
                    CxLogger.getInstance().MessageBoxRD(null, Global.msgTitle, 16, e);
            }

            int nCount = 0;
            int resultCode;
            DataBank _hResultCol = new DataBank();
            INT _nResultCols = new INT(0);
            INT _RecCount = new INT();
            ARR arr = new ARR();
            STR pSqlPure = new STR();

            boolean isFirst = true;
            int nMaxFetchCount = 30; // 한 번에 Fetch하는 Record 개수
            do
            {
                resultCode = 0;
                arr.a = null;
                try {
                    // The first call uses mode 2 and later calls use mode 0. A fetch exception is
                    // dropped, and resultCode keeps the 0 it was reset to.
                    resultCode = tmpQry.Fetch(isFirst ? 2 : 0, nMaxFetchCount, _RecCount, arr, _nResultCols,
                            _hResultCol, "FileConnect", pSqlPure);
                }catch(Exception e){}

                // nCount grows by 30 each round, and fetching stops once it passes _RecCount.
                // Example: 75 records give rounds at 30, 60 and 90, stopping after the third.
                nCount += nMaxFetchCount;
                if(resultCode == 0 && (_RecCount.i - nCount >= 0))
                {
                    if(isFirst)
                        isFirst = false;
                }
                else
                    break;
            }while(true);

            //fetch된 내용 중에서 display, actual column을 구분하여 list에 저장한다.
            int iFetchTotalCount=_RecCount.i;

            int i;
            int index_display = 0, index_actual = 0;

            // Columns are found by matching the trimmed SELECT entries against the display and
            // actual names. A name that is not found falls back to column 0. If a name appears
            // twice, the later position wins.
            for(i = 0; i < kDataset._Select.strArray.GetSize(); i++) {
                if(m_pDisplayData != null && m_pDisplayData.equals(kDataset._Select.strArray.GetStringAt(i).trim()))
                    index_display = i;
                if(m_pActualData != null && m_pActualData.equals(kDataset._Select.strArray.GetStringAt(i).trim()))
                    index_actual = i;
            }

            // Each row value is trimmed before it is stored.
            for(i = 0; i<iFetchTotalCount; i++)
            {
                displayList.add(_hResultCol.getDataRow(i).getString(index_display).trim());
                actualList.add(_hResultCol.getDataRow(i).getString(index_actual).trim());
            }
        } else {
            if(m_pDisplayData == null || m_pActualData == null)
                return;
            String[] displayArray;
            String[] actualArray;
            // A null delimiter falls back to "@". Limit -1 keeps trailing empty fields, so "a@b@"
            // gives three entries.
            if(m_pDelimiter == null) { //구분자로 @ 사용
                displayArray = m_pDisplayData.split("@",-1);
                actualArray = m_pActualData.split("@",-1);
            } else { //custom된 delimiter
                displayArray = m_pDisplayData.split(Global.replaceSpecialCharacter(m_pDelimiter),-1);
                actualArray = m_pActualData.split(Global.replaceSpecialCharacter(m_pDelimiter),-1);
            }
            // The display list sets the length. Missing actual entries become "", and extra actual
            // entries are ignored.
            for(int i = 0; i < displayArray.length; i++) {
                displayList.add(displayArray[i]);
                if(actualArray.length < i + 1)
                    actualList.add("");
                else
                    actualList.add(actualArray[i]);
            }
        }
    }

    /**************************************************************************************************/

    ///////////////////////////////////////////////////////////////////////////////
    // KFormCombo Class의 getTextObject() 함수
    // 콤보박스의 선택값을 가진 텍스트 오브젝트를 생성
    // PARAMETERS
    // boolean bChangefcom : 오브젝트의 fcommand 변환 여부
    // boolean bDrawLine : 오브젝트 외곽선을 그릴지에 대한 여부, 그리지 않은 경우에는 셀 export시 사용
    ///////////////////////////////////////////////////////////////////////////////
    public HTE_Text getTextObject(boolean bChangefcom)
    {
        return getTextObject(bChangefcom, true);
    }
    public HTE_Text getTextObject(boolean bChangefcom, boolean bDrawLine)
    {
    	// Every call builds a new text object over _ObjRect. Nothing is cached between draws and
    	// exports.
    	RECT DispRect = new RECT(_ObjRect);

        HTE_Text pCtext = new HTE_Text((byte)20, DispRect.left, DispRect.top, DispRect.right, DispRect.bottom, false,
                        reportGenerator, false, (byte)0);

        // With bDrawLine the outline uses pen width 2 and style 0. Cell exports pass false to
        // leave it out.
        if(bDrawLine) {
            pCtext._Attribute.pen_width = 2;
            pCtext._Attribute.pen_style = 0;
        }

        // 세로 가운데 정렬, 가로 정렬은 원본을 따른다.
        pCtext.vAlignType = (byte)2;
        // Only the first paragraph's horizontal alignment and fcommands are carried over.
        pCtext.pParag[0].HAlignType = pParag[0].GetHAlignType();

        if(bChangefcom)
        {
            //fcommand 를 변환시킨다.
            for(int i=0;i<pParag[0].nbfcom;i++)
            {
                changeFcommand(pCtext, pParag[0].fcom[i]);
            }
        }

        try {
            // A null or empty selection leaves the text object blank. If setting the text throws,
            // null is returned, and callers then skip the text.
            if(m_pSelectedValue != null && !m_pSelectedValue.isEmpty())
                pCtext._SetString(m_pSelectedValue, 1, 1, true);
        }catch(Exception e){
            return null;
        }

        return pCtext;
    }

    @Override
    protected PdfApiBuilder configPdfApiBuilder(PdfWriter writer, float startX, float startY, float endX, float endY) {
        HTE_Text pTextObj = getTextObject(false);
        return pTextObj.configPdfApiBuilder(writer, startX, startY, endX, endY);
    }

    /*************************************************************************************************
     * SWI Ppt Export 관련 메소드
     */

    @Override
    public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
        // -1 stands for "no page number", so only the page-less overloads are used.
        _SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, -1);
    }

    public void _SaveCellToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
        _SaveCellToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, -1, null, null);
    }

    @Override
    public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, int nPageNum) {
        // The base control is saved only for the page-less call. With a page number, only the text
        // object is written.
        if(nPageNum == -1) super._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);

        HTE_Text pComboTextObj = getTextObject(true);
        if(pComboTextObj != null && nPageNum == -1)
            pComboTextObj._SaveToPPT(pptApiGlobal, poiPptLib,sheet, _GaroSero);
        else if(pComboTextObj != null)
            pComboTextObj._SaveToPPT(pptApiGlobal, poiPptLib,sheet, _GaroSero, nPageNum);
    }

    public void _SaveCellToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero,
                               int nPageNum, PoiPptLib.XSLFTableRow row, TblCell pCell) {
        // Cell export draws no outline. Without a page number the text goes to the sheet; with one
        // it goes into the given table row and cell.
        HTE_Text pComboTextObj = getTextObject(true, false);
        if(pComboTextObj != null && nPageNum == -1)
            pComboTextObj._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
        else if(pComboTextObj != null)
            pComboTextObj._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum, row, pCell);

    }

}
