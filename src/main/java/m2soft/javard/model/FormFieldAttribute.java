package m2soft.javard.model;

/**
 * 폼객체 속성정보 클래스
 */
public class FormFieldAttribute implements Cloneable {

    //Form에 입력된 값
    public String value = null;
    //SendForm 실행시 필수입력여부 1-필수 2-선택
    public int required = -1;
    // 데이터 변경 여부 1-변경가능 2-변경불가능
    public int readonly = -1;
    // 폼객체 숨기기 여부 0-보여줌 1-숨김
    public int hidden = -1;
    // SendForm 실행시 결과파일에 들어가는 라벨
    public String label = null;
    // 데이터 타입 1-문자 2-숫자 3-날짜 4-시간
    public int dataType = 1;
    // CheckBox가 아닌 라디오버튼 1-라디오버튼일때 매핑 Value
    public String radioValue = null;
    // 폼텍스트 데이터 처리가 끝났는가
    public boolean isDoneFormDataProcessing = false;

    /**
     * Every field is a String, int or boolean, so the shallow clone is independent of the source.
     * -1 in required, readonly and hidden is none of the listed codes and means unset.
     */
    @Override
    public FormFieldAttribute clone() throws CloneNotSupportedException {
        FormFieldAttribute info = (FormFieldAttribute) super.clone();
        return info;
    }
}
