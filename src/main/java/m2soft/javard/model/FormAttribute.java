package m2soft.javard.model;

import java.util.HashMap;

import m2soft.javard.mrd.Global;

/**
 * 폼 속성정보
 */
public class FormAttribute {

    //기본 배경색
    public int basicColor = Global.RGB(0xFF, 0xFF, 0xFF);
    //필수필드색 사용여부
    public boolean requiredColorEnabled = false;
    //필수필드색
    public int requiredColor = Global.RGB(0xFF, 0xFF, 0xFF);
    //폼필드 숨기기 속성
    public int formFieldFlag = 0;
    //폼필드 표시방법
    public int formDisplayType = 0;
    //폼필드에 대한 부가정보
    public HashMap<String, FormFieldScript> formFieldScriptMap = new HashMap<>();
}
