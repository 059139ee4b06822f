package m2soft.javard.model;

/**
 * HWPML 문서에서 tabledef 엘리먼트의 정보를 담고 있는 클래스
 */
public class HWPMLCELLINFO {

	//cell의 선 스탈일...
	public byte PenStyle;
	//cell의 선 굵기...
	public byte PenWidth;
	//cell의 선 색상...
	public int PenColor;
}
