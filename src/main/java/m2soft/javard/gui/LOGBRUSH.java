package m2soft.javard.gui;

/**
 * Plain brush settings with no checks; lbStyle values outside 0 to 2 are not rejected here.
 */
public class LOGBRUSH {

	/**
	 * Brush type <br>
	 * 0 : 색채우기 <br>
	 * 1 : 색채우기 X <br>
	 * 2 : 무늬 채우기
	 */
	public int lbStyle;

	/**
	 * Brush 채우는 색<br>
	 */
	public int lbColor;

	/**
	 * 무늬 채울때의 옵션 값<br>
	 */
	public int lbHatch;
}
