package m2soft.javard.model;

/**
 * <pre>
 * 이미지 비율 enum 정의 
 * </pre>
 * 
 */
public enum ImageProportion {

	/**
	 * 늘림
	 */
	STRETCH(0),
	
	/**
	 * 비율을 유지
	 */
	PROPORTIONAL_TO_ORGINAL(1),
	
	/**
	 * 원본 사이즈
	 */
	ORIGINAL(2),
	
	/**
	 * 자리채움
	 */
	TILE(3);
	
	/**
	 * Stored code. It equals ordinal() today but stays fixed if the constants are reordered, so
	 * persist getVal() rather than ordinal().
	 */
	private int val;
	
	private ImageProportion(int val) {
		this.val = val;
	}
	
	public int getVal() {
		return this.val;
	}
	
}
