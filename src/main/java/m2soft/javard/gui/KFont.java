package m2soft.javard.gui;

import java.awt.Font;

/**
 * 폰트 관리자
 *
 */
public class KFont implements Cloneable {
	
	TEXTMETRIC tm = new TEXTMETRIC(); // Font의 속성
	LOGFONT logFont = new LOGFONT(); // Font의 명세
	public int FontIndex = 0; //Page의 MapFont에 대한 index
	public int bDefTypeface = 0;
	public String[] FontList; // MapFont에 설정되어 있는 폰트이름
	public byte[] CharSet; // 설정된 폰트에 대한 CharSet 값
	public byte[] PitchAndFamily; // 설정된 폰트에 대한 PitchAndFamily 값
	public byte scripts;
	Font hMFont = null;

	/**
	 * The arrays are cloned when non-null so the copy can change them alone. tm, logFont and
	 * hMFont remain shared with the original.
	 */
	@Override
	public KFont clone() throws CloneNotSupportedException {
		KFont clone = (KFont) super.clone();
		if (FontList != null)
			clone.FontList = FontList.clone();
		if (CharSet != null)
			clone.CharSet = CharSet.clone();
		if (PitchAndFamily != null)
			clone.PitchAndFamily = PitchAndFamily.clone();
		return clone;
	}
}
