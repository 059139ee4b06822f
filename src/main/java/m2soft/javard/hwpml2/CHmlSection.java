/*
 * Holds one numbered section and its paragraphs in call order; AddP builds a CHmlP, appends it and
 * returns it so the caller can fill it.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

//////////////////////////////////////////////
//
//  class CHmlSection
//
//////////////////////////////////////////////
public class CHmlSection implements HmlDefine 
{
	public int m_nSecID;

	public ArrayList<CHmlP> m_listP; //<P/>
	
	public CHmlSection(int nSecID)
	{
		m_nSecID = nSecID;

		m_listP = new ArrayList<CHmlP>();
	}
	
	public CHmlP AddP(String strParaShape, String strStyle,String strInstId, String strPageBreak, String strColumnBreak)
	{
		CHmlP pP = new CHmlP(strParaShape, strStyle, strInstId, strPageBreak, strColumnBreak);
		
		m_listP.add(pP);
		
		return pP;
	}	
}
