/*
 * Series color settings: a pColor array with its count numpColor, plus a visitor and a script
 * string, whose comments mark them as functions. The constructor only nulls the references, so
 * numeric fields start at 0 and bSkipColor at false.
 */
package m2soft.javard.model;

import m2soft.javard.script.RdVisitor;

public class SERIESCOLOR {
	public short numpColor;
	public int[] pColor;

	public RdVisitor AFHead; // 함수
	public String pSumScript; // 함수
	public int inxcolor;
	public boolean bSkipColor;
	
	public SERIESCOLOR() {
		/* 초기화 */
		pColor = null;
		AFHead = null;
		pSumScript = null;
	}

}
