/*
 * Holds a paragraph list: three layout strings with defaults, and an ordered list of CHmlP entries
 * that AddP builds and appends.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

//////////////////////////////////////////////
//
//  class CHmlParaList
//
//////////////////////////////////////////////
public class CHmlParaList implements HmlDefine 
{
	public String m_strTextDirection;
	public String m_strLineWrap;
	public String m_strVertAlign;
	
	public ArrayList<CHmlP> m_listP; //<P/>
	
	public CHmlParaList()
	{
		m_strTextDirection = "0";
		m_strLineWrap = "Break";
		m_strVertAlign = "Top";
		
		m_listP = new ArrayList<CHmlP>();
	}
	
	/**
	 * Builds the paragraph, appends it last and returns it so the caller can keep filling it; list
	 * order equals call order.
	 */
	public CHmlP AddP(String strParaShape, String strStyle,String strInstId, String strPageBreak, String strColumnBreak)
	{
		CHmlP pP = new CHmlP(strParaShape, strStyle, strInstId, strPageBreak, strColumnBreak);
		
		m_listP.add(pP);
		
		return pP;
	}	
	
	public void SetParaListInfo(String strTextDirection, String strLineWrap, String strVertAlign)
	{
		m_strTextDirection = strTextDirection;
		m_strLineWrap = strLineWrap;
		m_strVertAlign = strVertAlign;
	}
}
