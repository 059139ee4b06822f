package m2soft.javard.model;

/**
 * 폼객체 Script 정보 클래스
 */
public class FormFieldScript implements Cloneable {

  public String javaScript = "";  // Javascript 스크립트
  public String otherScript = ""; // JS가 아닌 스크립트

  /**
   * Both fields are Strings, so the shallow clone shares nothing that can be changed.
   */
  @Override
  public FormFieldScript clone() throws CloneNotSupportedException { 
    FormFieldScript clone = (FormFieldScript)super.clone();
    return clone;
  } 
}
