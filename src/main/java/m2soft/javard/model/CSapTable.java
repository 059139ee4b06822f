/*
 * Describes a table read: a name, an ordered list of column names, a where string, and row skip
 * and row count values. It supports Copy, Reset and a token-stream round trip through _SaveYou and
 * _RestoreYou. The writer emits one token per column name and the reader appends them in arrival
 * order, so column order survives the round trip. Empty strings and zero counts are omitted, and
 * the reader's leading Reset restores them.
 */
package m2soft.javard.model;

import java.util.ArrayList;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class CSapTable implements Constants {
	public String m_szName		= "";
	public ArrayList m_lstColumns	= new ArrayList();
	public String m_szWhere		= "";
	public int m_nRowCount = 0;
	public int m_nRowSkip = 0;

	CSapTable() {}
	/**
	 * The copy constructor is Copy applied to a freshly initialised object.
	 */
	CSapTable(CSapTable org) {  Copy(org);	}	

	/**
	 * Column names are copied into this object's own list, so the two tables share the strings but
	 * not the list.
	 */
	public void Copy (CSapTable org) {
		m_szName		= org.m_szName;
		m_lstColumns.clear();
		m_lstColumns.addAll(org.m_lstColumns);
		m_szWhere		= org.m_szWhere;

		m_nRowCount = org.m_nRowCount;
		m_nRowSkip = org.m_nRowSkip;
	}

	public void Reset() {
		m_szName		= "";
		m_lstColumns.clear();
		m_szWhere		= "";

		m_nRowCount = 0;
		m_nRowSkip   = 0;
	}

	public void saveMml(java.io.Writer writer) throws java.io.IOException	{};
	public void saveMrrml(MrrmlWriter writer) throws Exception   	{};
	
	public void _SaveYou(DohStreamBuf os)throws java.io.IOException	{
		os.putB(S_SAP_TABLE);
		os.PutChar('{');

		if(m_szName.length() != 0) os.putTokenLEnc(S_SAP_TABLE_NAME, m_szName); 
		// Each column name is its own token and is cast to String, so the list must hold only
		// Strings.
		if(!m_lstColumns.isEmpty()) {
			int len = m_lstColumns.size();
			for(int i=0; i<len; i++) {
				os.putTokenLEnc(S_SAP_TABLE_COLUMNS, (String)m_lstColumns.get(i)); 
			}
		}
		if(m_szWhere.length() != 0)  {
			os.putTokenLEnc(S_SAP_TABLE_WHERE, m_szWhere); 
		}

		// Zero means unset and is written by omission, so a real 0 and an absent value read back
		// alike.
		if(m_nRowSkip != 0)  os.putToken(S_SAP_TABLE_ROWSKIP, m_nRowSkip); 
		if(m_nRowCount != 0) os.putToken(S_SAP_TABLE_ROWCOUNT, m_nRowCount); 

		os.PutChar('}');
	}

	public void _RestoreYou(DohStreamBuf is)throws java.io.IOException {
		int type;
		int len;
		MrdHeader h = new MrdHeader();
		MrdToken token = null;
		// Reset empties the column list first; otherwise the column tokens would append to columns
		// left from an earlier read.
		Reset();

		while(true)	{
			if(!Global._Skip(is)) break;

			Global._GetHeader(is,h);

			type = h.getHashType();
			len = h.getSize();

			if(type == 0) break;

			// hash types of the tokens written by _SaveYou
			switch(type) {
			case 2274:			
				token = Global._GetToken(is,false,len);
				Global._ByteDecryption(token.getData(),len);
				m_szName = token.getString(); 		
				break;
			case 2275: 	
				token = Global._GetToken(is,false,len);
				Global._ByteDecryption(token.getData(),len);
				// Appending rather than assigning lets several column tokens build the list in
				// stream order.
				m_lstColumns.add(token.getString()); 	
				break;
			case 2276:	
				token = Global._GetToken(is,false,len);
				Global._ByteDecryption(token.getData(),len);
				m_szWhere	= token.getString();      	
				break;
			case 2286:
				token = Global._GetToken(is,false,len);
 				m_nRowSkip = token.getInt();
				break;
			case 3104:
				token = Global._GetToken(is,false,len);
 				m_nRowCount = token.getInt();
				break;
			default:
				token = Global._GetToken(is,true,len); 	
				break;
			}
		}
	}
}
