/*
 * Stores the four corner points of an image rectangle as x/y string pairs, numbered 0 to 3.
 */
package m2soft.javard.hwpml2;

public class CHmlImageRect implements HmlDefine{

	/**
	 * Corners are kept as strings exactly as supplied; nothing here parses them or checks that
	 * they form a rectangle.
	 */
	public String        m_strIMAGERECT_X0;//        첫번째 꼭짓점 x좌표
		        public String        m_strIMAGERECT_Y0 ;//        첫번째 꼭짓점 y좌표
		        public String        m_strIMAGERECT_X1 ;//        두번째 꼭짓점 x좌표
		        public String        m_strIMAGERECT_Y1 ;//        두번째 꼭짓점 y좌표
		        public String        m_strIMAGERECT_X2 ;//        세번째 꼭짓점 x좌표
		        public String        m_strIMAGERECT_Y2 ;//        세번째 꼭짓점 y좌표
		        public String        m_strIMAGERECT_X3 ;//        네번째 꼭짓점 x좌표
		        public String        m_strIMAGERECT_Y3 ;//        네번째 꼭짓점 y좌표
		        
		        
		        /// 그림렉트에 대한정보를설정하다.
		        public void SetImageRectInfo(String strX0, String strY0, String strX1,
		                                         String strY1, String strX2, String strY2,
		                                         String strX3, String strY3){
		                // Arguments are assigned in pairs by corner, so passing them in the wrong
		                // order swaps the points silently; null is stored as given.
		                m_strIMAGERECT_X0 = strX0;
		                m_strIMAGERECT_Y0 = strY0;
		                m_strIMAGERECT_X1 = strX1;
		                m_strIMAGERECT_Y1 = strY1;
		                m_strIMAGERECT_X2 = strX2;
		                m_strIMAGERECT_Y2 = strY2;
		                m_strIMAGERECT_X3 = strX3;
		                m_strIMAGERECT_Y3 = strY3;
		        }
		        
		        /**
		         * Every coordinate starts as an empty string, so reading an unset rectangle never
		         * gives null.
		         */
		        public CHmlImageRect(){
		        	m_strIMAGERECT_X0 = new String();
		            m_strIMAGERECT_Y0 = new String();
		            m_strIMAGERECT_X1 = new String();
		            m_strIMAGERECT_Y1 = new String();
		            m_strIMAGERECT_X2 = new String();
		            m_strIMAGERECT_Y2 = new String();
		            m_strIMAGERECT_X3 = new String();
		            m_strIMAGERECT_Y3 = new String();
		        }
}
