/*
 * Describes a table-typed RFC parameter: a CSapRfcParam header, an array of CSapRfcColumn objects,
 * a list of entry strings and a use flag. _SaveYou nests the parameter block and then the column
 * count and column blocks inside its own braces. _RestoreYou relies on that order, because column
 * blocks are kept only after a count token has been seen.
 */
package m2soft.javard.model;

import java.util.ArrayList;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class CSapRfcTable implements Constants {
	public CSapRfcParam	m_rfcParam 	= new CSapRfcParam();
	public int 	m_nNumColumn		= 0;
	/**
	 * Must hold at least m_nNumColumn elements whenever Copy or _SaveYou run, since both index it
	 * up to that count.
	 */
	public CSapRfcColumn	m_pColumn[]	= null;
	public ArrayList 	m_lstEntry	= new ArrayList();
	public int 	m_bUse			= 0;

	public CSapRfcTable() {}

	/**
	 * Columns are deep-copied into new objects, while the entry list is refilled from the other
	 * list, so both tables share the same String objects but not the list.
	 */
	public void Copy(CSapRfcTable org)	{
		m_rfcParam.Copy(org.m_rfcParam);
		m_nNumColumn = org.m_nNumColumn;
		m_pColumn = null;
		if(m_nNumColumn != 0) {
			m_pColumn = new CSapRfcColumn[m_nNumColumn];
			for(int i=0; i<m_nNumColumn; i++) {
				m_pColumn[i] = new CSapRfcColumn();
				m_pColumn[i].Copy(org.m_pColumn[i]);
			}
		}
		m_lstEntry.clear();
		m_lstEntry.addAll(org.m_lstEntry);

		m_bUse		= org.m_bUse;
	}

	public void Reset() 	{
		m_rfcParam.Reset();
		m_nNumColumn		= 0;
		m_pColumn			= null;
		m_lstEntry.clear();
		m_bUse				= 0;
	}

	public void saveMml(java.io.Writer writer) throws java.io.IOException	{};
	public void saveMrrml(MrrmlWriter writer) throws Exception	{};


	public void _SaveYou(DohStreamBuf os)throws java.io.IOException	{
		int nIndex = 0;
		os.putB(S_SAP_RFC_TABLE);
		os.PutChar('{');


		m_rfcParam._SaveYou(os);	


		if(m_nNumColumn != 0) {
			os.putToken(S_SAP_RFC_TABLE_COLUMN_NUM, m_nNumColumn);
			nIndex = 0;

			while(m_nNumColumn != nIndex) {
				m_pColumn[nIndex]._SaveYou(os);
				nIndex++;
			}
		}
		// Each entry goes out as its own token; the list must hold only Strings or the cast throws
		// ClassCastException.
		if(!m_lstEntry.isEmpty()) {
			int len = m_lstEntry.size();
			for(int i=0; i<len; i++) {
				String entry = (String)m_lstEntry.get(i);
				os.putTokenLEnc(S_SAP_RFC_TABLE_ENTRY, entry); 
			}
		}
		if(m_bUse != 0) {
			os.putToken(S_SAP_RFC_TABLE_USE, m_bUse); 
		}

		os.PutChar('}');
	}
	public void _RestoreYou(DohStreamBuf is)throws java.io.IOException {
		int type;
		int len;
		MrdHeader h = new MrdHeader();
		MrdToken token = null;

		int iColumn = 0;
		ArrayList<CSapRfcColumn> columns = new ArrayList<CSapRfcColumn>();

		Reset();

		while(true)	{
			if(!Global._Skip(is)) break;

			Global._GetHeader(is,h);

			type = h.getHashType();
			len = h.getSize();

			if(type == 0) break;

			// hash types of the tokens written by _SaveYou
			switch(type) {
			case 3113: m_rfcParam._RestoreYou(is);	break;
			case 3116:
				token = Global._GetToken(is,false,len);
				// Negative counts clamp to 0. The empty array marks that a count arrived; columns
				// collect in the list and the array is built after the loop.
				m_nNumColumn = Math.max(0, token.getInt());
				m_pColumn = new CSapRfcColumn[0];
				columns.clear();
				
				iColumn = 0;
				break;
			case 3115:
				// Column blocks beyond the count, or arriving before any count token, are still
				// parsed into a throwaway object so the stream moves past them. For example, a
				// count of 2 followed by three column blocks keeps the first two.
				if(m_pColumn != null && iColumn < m_nNumColumn) {
					CSapRfcColumn column = new CSapRfcColumn();
					column._RestoreYou(is);
					columns.add(column);
					iColumn++;
				} else {
					new CSapRfcColumn()._RestoreYou(is);
				}
				break;
			case 3118:
				token = Global._GetToken(is,false,len);
				Global._ByteDecryption(token.getData(),len);
				m_lstEntry.add(token.getString());
				break;
			case 3119:
				token = Global._GetToken(is,false,len);
				m_bUse = token.getInt(); 
				break;
			default:
				token = Global._GetToken(is,true,len); 
				break;

			}
		}

		// When a count arrived, the number of columns actually read replaces it, so a count of 3
		// with only two blocks leaves m_nNumColumn at 2. Without a count token, Reset's null array
		// and 0 remain.
		if(m_pColumn != null) {
			m_nNumColumn = columns.size();
			m_pColumn = columns.toArray(new CSapRfcColumn[m_nNumColumn]);
		}
	}
};
