/*
 * Holds a picture's brightness, contrast, effect name and binary item reference, replaced together
 * by SetImageInfo.
 */
package m2soft.javard.hwpml2;

public class CHmlImage implements HmlDefine{
	//image
	public int        m_nImageBright;        // 밝기
	public int        m_nImageContrast;    // 대비
	public String        m_strImageEffect;    // Normal, Grayscale, BlackWhite
	public String        m_strBinItem;     // 비트맵경로

	/// 그림에 대한 정보를 설정하다.
	public void SetImageInfo(int nImageBright, int nImageContrast,String strImageEffect,String strBinItem){
	        m_nImageBright = nImageBright;
	        m_nImageContrast = nImageContrast;
	        m_strImageEffect = strImageEffect;
	        m_strBinItem = strBinItem;
	}
	
	/**
	 * Brightness and contrast start at 0 and the strings start empty, so an unset image has no
	 * nulls.
	 */
	public CHmlImage(){
		m_nImageBright = 0;
		m_nImageContrast = 0;
		m_strImageEffect = new String(); 
		m_strBinItem = new String();
	}
}
