package m2soft.javard.model;

/**
 * Java starts every field at 0, which matches the stated default of 0 for the two m_b flags.
 */
public class KHLinkTextAttr {
	/**
	 * Hyper Link Color
	 */
	public int m_crLinkColor;
	
	/**
	 * 방문했던 곳에 대한 링크
	 */
	public int m_crVisitedColor;
	
	/**
	 * Hyper Link에 대한 상태 Color
	 */
	public int m_crActiveColor;
		
	/**
	 * Hyper Link에 대한 Underline 설정 여부 - 기본값 0
	 */	
	public int m_bUnderline;
	
	/**
	 * Hyper Link에 대한 Active Color 설정여부 - 기본값 0
	 */
	public int m_bUseActiveColor;
}
