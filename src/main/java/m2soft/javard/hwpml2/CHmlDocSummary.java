/*
 * Holds the document summary text (title, subject, author, date, keywords, comments) as plain
 * strings, filled in through one setter per field. Each field starts empty and is replaced
 * wholesale by its setter. SetDocDate alone does any work: it checks the date ranges, finds the
 * weekday with Calendar and builds a Korean-formatted date string.
 */
package m2soft.javard.hwpml2;

import java.util.Calendar;

public class CHmlDocSummary implements HmlDefine{

	public String        m_strDocTitle;    // 문서 제목
	    public String        m_strDocSubject; // 문서 주제
	    public String        m_strDocAuthor; // 문서 글쓴이
	    public String        m_strDocDate,     // 문서 작성 일자
	                m_strDocKeyWords, // 문서 키워드
	                m_strDocComments;// 문서 비고

	    /// 제목을 설정하다
	    public void SetDocTitle(String strTitle){
	            m_strDocTitle = strTitle;
	    }
	    
	    /// 주제를 설정하다
	    public void SetDocSubject(String strSubject){
	            m_strDocSubject = strSubject;
	    }
	    
	    /// 글쓴이를 설정하다
	    public void SetDocAuthor(String strAuthor){
	            m_strDocAuthor = strAuthor;
	    }
	    
	    /// 문서 생성 일자를 설정하다
	    public void SetDocDate(int nYear, int nMonth, int nDay, int nHour,
	                                    int nMin, int nSec){
	            // Any day, month or year out of range returns at once and leaves m_strDocDate as
	            // it was; hour, minute and second are not checked.
	            if(nDay < 1 || nDay > 31) return;
	            if(nMonth < 1 || nMonth > 12 ) return;
	            if(nYear < 1900) return;
	            String strDay[] = {"일요일","월요일","화요일","수요일","목요일","금요일","토요일"};
	            
	            // Calendar 의 월은 0부터 시작한다
	            Calendar curTime = Calendar.getInstance();
	            // Calendar is used only to find the weekday, so the hour, minute and second passed
	            // here do not change the result.
	            curTime.set(nYear, nMonth - 1, nDay, nHour, nMin, nSec);
	            
	            // Hours of 12 or more are shown as afternoon minus 12, e.g. nHour 15 gives "오후 3"
	            // and nHour 9 gives "오전 9".
	            String strHour = null;
	            if( nHour >= 12 )
	                    strHour = "오후 " + (nHour-12);
	            else
	                    strHour = "오전 " + nHour;
	            	     
	            // Minutes and seconds are added without zero padding, so nMin 5 and nSec 0 end as
	            // ":5:0"; DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
	            // strDay directly.
	            m_strDocDate = "" + nYear + "년" + " " + nMonth + "월" + " " + nDay + "일" + " " +
	                    strDay[curTime.get(Calendar.DAY_OF_WEEK) - 1] + " " + strHour + ":" + nMin + ":"  + nSec;  
	        }
	        
	    /// 키워드를 설정하다
	    public void SetDocKeyWords(String strKeyWords){
	            m_strDocKeyWords = strKeyWords;
	    }
	    
	    /// 비고를 설정하다
	    public void SetDocComments(String strComments){
	            m_strDocComments = strComments;
	    }
	    
	    /**
	     * Every field starts as an empty string, not null, so a caller can read any field before
	     * its setter has run.
	     */
	    public CHmlDocSummary(){
	    	m_strDocTitle = new String();
	        m_strDocSubject = new String();
	        m_strDocAuthor = new String();
	        m_strDocDate = new String();
	        m_strDocKeyWords = new String();
	        m_strDocComments = new String();
	    }
}
