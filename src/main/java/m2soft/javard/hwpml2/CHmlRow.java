/*
 * Holds one table row as a list of cells. AddCell(String, int) keeps that list ordered by column
 * address: it appends when the address exceeds every address appended so far, and otherwise
 * inserts the cell in place.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

//////////////////////////////////////////////
//
//  class CHmlRow
//
//////////////////////////////////////////////
public class CHmlRow implements HmlDefine 
{
	public ArrayList<CHmlCell> m_listCell;
	
	/**
	 * Highest column address appended so far; starting at -1 makes the first positional add
	 * append. The one-argument AddCell leaves it unchanged.
	 */
	int m_nLastColAddr;
	int m_nTopPosition;
	
	public CHmlRow()
	{
		m_nLastColAddr = -1;
		m_nTopPosition = -9999;	
		m_listCell = new ArrayList<CHmlCell>();
	}

	public CHmlCell AddCell(String strCellFieldName)
	{
		CHmlCell pCell = new CHmlCell(strCellFieldName);
		if(pCell!=null)
		{
			m_listCell.add(pCell);
		}

		return pCell;
	}

	public CHmlCell AddCell(String strCellFieldName, int nColFirstAddr)
	{
		CHmlCell pCell = new CHmlCell(strCellFieldName);

		if(pCell != null)
		{
			if(m_nLastColAddr < nColFirstAddr)
			{
				m_listCell.add(pCell);
				m_nLastColAddr = nColFirstAddr;
			}
			else
			{
				// insert after the last cell whose column address is smaller
				int nFirstCellColAddr = Integer.parseInt(m_listCell.get(0).m_strColAddr); 
				// Example: with addresses 0,2,5, a new 3 is inserted after 2, giving 0,2,3,5, and
				// a new 2 lands before the old 2. Stored m_strColAddr values must parse as
				// integers, or parseInt throws NumberFormatException.
				if(nFirstCellColAddr < nColFirstAddr)
				{
					for(int i=m_listCell.size()-1; i >= 0; i--)
					{
						int nColAddr = Integer.parseInt(m_listCell.get(i).m_strColAddr);
						if(nColAddr < nColFirstAddr)
						{
							m_listCell.add(i+1,pCell);
							break;
						}
					}
				}
				else
				{
					// A column address not greater than the first cell's goes to the front.
					m_listCell.add(0,pCell);
				}
			}
		}

		return pCell;
	}
}
