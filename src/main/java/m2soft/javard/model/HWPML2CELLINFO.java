package m2soft.javard.model;

/**
 * HRF V3 문서에서 Tbl정보와 셀정보를 담기 위한 클래스
 */
public class HWPML2CELLINFO {

	/**	cell의 왼쪽 선 스탈일...  */
	public String leftPenStyle;
	/**	cell의 왼쪽 선 굵기...  */
	public String leftPenWidth;
	/**	cell의 왼쪽 선 색상...  */
	public int leftPenColor;

	/**	cell의 오른쪽 선 스탈일...  */
	public String rightPenStyle;
	/**	cell의 오른쪽 선 굵기...  */
	public String rightPenWidth;
	/**	cell의 오른쪽 선 색상...  */
	public int rightPenColor;

	/**	cell의 위쪽 선 스탈일...  */
	public String topPenStyle;
	/**	cell의 위쪽 선 굵기...  */
	public String topPenWidth;
	/**	cell의 위쪽 선 색상...  */
	public int topPenColor;

	/**	cell의 아래쪽 선 스탈일...  */
	public String bottomPenStyle;
	/**	cell의 아래쪽 선 굵기...  */
	public String bottomPenWidth;
	/**	cell의 아래쪽 선 색상...  */
	public int bottomPenColor;

	/**	Table Cell의 배경 색상...  */
	public String brushColor;
	/**	Table Cell의 배경 무늬템플릿...  */
	public String brushHatch;

	/**	Table Cell의 / 스탈일...  */
	public String diagonalPenStyle;
	/**	Table Cell의 / 굵기...  */
	public String diagonalPenWidth;
	/**	Table Cell의 / 색상...  */
	public int diagonalPenColor;

	/**	Table Cell의 \ 스탈일...  */
	public byte slash;
}
