/*
 * Holds one SAP RFC function definition, made of a name and import, export and table parameter
 * lists, and moves it between a token stream and the SAP_DLL_PARAM structures used for the call.
 * _SaveYou writes the name, then each list as a count token followed by its entries. _RestoreYou
 * rebuilds the lists by allocating an array on each count token and filling it on each entry
 * token. _GetDllParam reads the restored lists, expands import values and table entries through
 * reportInfo._ChangeQueryStr, and shapes each import value by its exid type code. The m_nNum*
 * counts drive every loop, so none may exceed its array's length.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.datasource.SAP_DLL_PARAM;
import m2soft.javard.datasource.SAP_DLL_PARAM_TABLE;
import m2soft.javard.datasource.SAP_RFC_COLUMN;
import m2soft.javard.datasource.SAP_RFC_PARAM;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MrrmlWriter;

public class CSapRfc implements Constants {
	public String		m_szName;
	public int			m_nNumImport;
	public CSapRfcImport[]	m_pImport;
	public int			m_nNumTable;
	public CSapRfcTable[]	m_pTable;
	public int			m_nNumExport;
	public CSapRfcExport[]	m_pExport;
	
	/**
	 * Used only by _GetDllParam to expand value expressions; Copy shares this reference with the
	 * source object.
	 */
	public ReportInfo	reportInfo;

	public CSapRfc(ReportInfo reportInfo) {
		m_szName = "";
		m_nNumImport = 0;
		m_pImport = null;
		m_nNumTable = 0;
		m_pTable = null;
		m_nNumExport = 0;
		m_pExport = null;
		this.reportInfo = reportInfo;
	}

	/**
	 * Clears every field first, then takes all values, including reportInfo, from org through
	 * Copy.
	 */
	public CSapRfc(CSapRfc org) {
		m_szName = "";
		m_nNumImport = 0;
		m_pImport = null;
		m_nNumTable = 0;
		m_pTable = null;
		m_nNumExport = 0;
		m_pExport = null;
		this.Copy(org);
	}

	public void Copy(CSapRfc org) {
		reportInfo = org.reportInfo;
		
		m_nNumImport = org.m_nNumImport;
		m_nNumExport = org.m_nNumExport;
		m_nNumTable = org.m_nNumTable;

		m_pImport = null;
		m_pExport = null;
		m_pTable = null;

		// System.arraycopy copies element references, so after Copy both objects share the same
		// import, export and table objects, and a change to an element through one is seen through
		// the other.
		if (m_nNumImport > 0) {
			m_pImport = new CSapRfcImport[m_nNumImport];
			System.arraycopy(org.m_pImport, 0, m_pImport, 0, m_nNumImport);
		}
		if (m_nNumExport > 0) {
			m_pExport = new CSapRfcExport[m_nNumExport];
			System.arraycopy(org.m_pExport, 0, m_pExport, 0, m_nNumExport);
		}
		if (m_nNumTable > 0) {
			m_pTable = new CSapRfcTable[m_nNumTable];
			System.arraycopy(org.m_pTable, 0, m_pTable, 0, m_nNumTable);
		}
		m_szName = org.m_szName;
	}

	public void Reset() {
		m_pImport = null;
		m_pExport = null;
		m_pTable = null;
		m_nNumImport = 0;
		m_nNumExport = 0;
		m_nNumTable = 0;
		m_szName = "";
	}

	public void saveMml(Writer writer) throws IOException {
    }
	
	public void _SaveYou(DohStreamBuf os) throws IOException {
		int i;

		os.putB(S_SAP_RFC);
		os.PutChar('{');

		// The name is written only when non-empty; _RestoreYou's Reset restores the empty default
		// when the token is absent.
		if (m_szName.length() != 0)
			os.putTokenLEnc(S_SAP_RFC_NAME, m_szName);

		if (m_nNumImport > 0) {
			// The count must precede its entries, because _RestoreYou allocates the array on the
			// count token and rejects entries that arrive before it.
			os.putToken(S_SAP_RFC_IMPORT_NUM, m_nNumImport);
			for (i = 0; i < m_nNumImport; i++)
				m_pImport[i]._SaveYou(os);
		}
		if (m_nNumExport > 0) {
			os.putToken(S_SAP_RFC_EXPORT_NUM, m_nNumExport);
			for (i = 0; i < m_nNumExport; i++)
				m_pExport[i]._SaveYou(os);
		}
		if (m_nNumTable > 0) {
			os.putToken(S_SAP_RFC_TABLE_NUM, m_nNumTable);
			for (i = 0; i < m_nNumTable; i++)
				m_pTable[i]._SaveYou(os);
		}
		os.PutChar('}');
	}

	public void _RestoreYou(DohStreamBuf is) throws IOException {
		int i;
		int iImport, iExport, iTable;
		MrdHeader h = new MrdHeader();
		MrdToken t;
		int type;
		int len;

		iImport = 0;
		iExport = 0;
		iTable = 0;
		// Clearing first means any list whose tokens are missing from the stream comes back empty,
		// with a count of 0.
		Reset();
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();

			// A header type of 0 ends this object's block, leaving the stream positioned for the
			// caller.
			if (type == 0)
				break;
			
			switch (type) {
			case 3106: // name
				t = Global._GetToken(is, false, len);
				Global._ByteDecryption(t.getData(), len);
				m_szName = t.getString();
				break;
			case 3107: // import count
				t = Global._GetToken(is, false, len);
				m_nNumImport = t.getInt();
				// Rejecting a negative count here avoids NegativeArraySizeException from the
				// allocation. A zero count yields an empty array, so any later entry token is
				// rejected.
				if (m_nNumImport < 0)
					throw new IOException("invalid SAP RFC import count: " + m_nNumImport);
				m_pImport = new CSapRfcImport[m_nNumImport];
				for (i = 0; i < m_nNumImport; i++)
					m_pImport[i] = new CSapRfcImport();
				iImport = 0;
				break;
			case 3108: // import
				// Entries fill slots in stream order. If there are more entries than the count, or
				// an entry arrives before any count, an IOException is thrown. If there are fewer,
				// the remaining slots keep default-constructed objects.
				if (m_pImport == null || iImport >= m_pImport.length)
					throw new IOException("unexpected SAP RFC import entry");
				m_pImport[iImport++]._RestoreYou(is);
				break;
			case 3109: // export count
				t = Global._GetToken(is, false, len);
				m_nNumExport = t.getInt();
				if (m_nNumExport < 0)
					throw new IOException("invalid SAP RFC export count: " + m_nNumExport);
				m_pExport = new CSapRfcExport[m_nNumExport];
				for (i = 0; i < m_nNumExport; i++)
					m_pExport[i] = new CSapRfcExport();
				iExport = 0;
				break;
			case 3110: // export
				if (m_pExport == null || iExport >= m_pExport.length)
					throw new IOException("unexpected SAP RFC export entry");
				m_pExport[iExport++]._RestoreYou(is);
				break;
			case 3111: // table count
				t = Global._GetToken(is, false, len);
				m_nNumTable = t.getInt();
				if (m_nNumTable < 0)
					throw new IOException("invalid SAP RFC table count: " + m_nNumTable);
				m_pTable = new CSapRfcTable[m_nNumTable];
				for (i = 0; i < m_nNumTable; i++)
					m_pTable[i] = new CSapRfcTable();
				iTable = 0;
				break;
			case 3112: // table
				if (m_pTable == null || iTable >= m_pTable.length)
					throw new IOException("unexpected SAP RFC table entry");
				m_pTable[iTable++]._RestoreYou(is);
				break;
			default:
				// Unknown tokens are read and discarded so the stream stays aligned on the next
				// header.
				Global._GetToken(is, true, len);
				break;
			}
		}
	}

	public void saveMrrml(MrrmlWriter writer) throws Exception {
    }
	 
	/**
	 * Builds the call parameters and returns them through the out-holders pDllParam.o and
	 * pDllParamTable.a. bSub affects only how import values are expanded.
	 */
	public void _GetDllParam(OBJ pDllParam, ARR pDllParamTable, boolean bSub) {
		int i, j, k;
		SAP_DLL_PARAM_TABLE[] pParamTable = null;
		SAP_DLL_PARAM pParam;
		STR wtext = new STR();
		STR pParamStr = new STR();
		String szValue;

		pParam = new SAP_DLL_PARAM();
		pParam.szFunctionName = m_szName;
		if (m_nNumImport > 0) {
			pParam.pImport = new SAP_RFC_PARAM[m_nNumImport];
			for (i = 0; i < m_nNumImport; i++)
				pParam.pImport[i] = new SAP_RFC_PARAM();
			pParam.pImportValue = new String[m_nNumImport];

			// i walks the defined imports and j counts the ones kept, so j falls behind i each
			// time an optional import is skipped.
			i = 0;
			j = 0;
			for (; i < m_nNumImport; i++) {
				// The slot is filled before the optional check, so a skipped import's slot is
				// overwritten by the next kept one. Trailing unused slots keep placeholder objects
				// and null values, and nNumImport = j marks how many are valid.
				pParam.pImport[j] = m_pImport[i].m_rfcParam._GetData();
				if (m_pImport[i].m_szValue.length() != 0) {
					// The only difference between these two calls is the third argument: 1 when
					// bSub is true, 0 otherwise.
					if (bSub) {
						reportInfo._ChangeQueryStr(m_pImport[i].m_szValue, wtext, 1, 0, pParamStr, false, 6);
					}
					else {
						reportInfo._ChangeQueryStr(m_pImport[i].m_szValue, wtext, 0, 0, pParamStr, false, 6);
					}
					szValue = wtext.s;
					if (szValue == null)
						szValue = "";
				} else
					szValue = "";

				// An optional ('X') import with an empty value takes its default, where the
				// default "SPACE" becomes a single blank. If it has no default, it is dropped from
				// the call.
				if (m_pImport[i].m_rfcParam.m_cOptional == 'X') {
					if (szValue.length() == 0) {
						if( m_pImport[i].m_rfcParam.m_szDefault.length() > 0 ) {
							if( m_pImport[i].m_rfcParam.m_szDefault.equals("SPACE") ) szValue = " ";
							else szValue = m_pImport[i].m_rfcParam.m_szDefault;
						} else continue;
					}
				}
				// 'I' and 'F' values are reparsed and reprinted as an int or double, so neither is
				// padded or truncated.
				if (m_pImport[i].m_rfcParam.m_cExid == 'I') {
					int tmpInt =  Global._ttoi(szValue);
					pParam.pImportValue[j] = String.valueOf(tmpInt);
				} else if (m_pImport[i].m_rfcParam.m_cExid == 'F') {
					double tmpFloat = Global._tcstod(szValue);
					pParam.pImportValue[j] = String.valueOf(tmpFloat);
				} else {
					int len = szValue.length();
					// dates (YYYYMMDD) and times (HHMMSS) keep only their digits
					if ((m_pImport[i].m_rfcParam.m_cExid == 'D' && len > 8)
							|| (m_pImport[i].m_rfcParam.m_cExid == 'T' && len > 6)) {
						// For example, the time "12:30:45" (8 chars, more than 6) becomes
						// "123045". Shorter values are left as they are.
						StringBuilder pTmp = new StringBuilder();
						for (k = 0; k < len; k++) {
							if (Character.isDigit(szValue.charAt(k)))
								pTmp.append(szValue.charAt(k));
						}
						szValue = pTmp.toString();
						len = szValue.length();
					}

					// 'N' values pass through unchanged, with no truncation or padding.
					if (m_pImport[i].m_rfcParam.m_cExid == 'N') {
						pParam.pImportValue[j] = szValue;
					} else {
						// Longer values are cut to m_nLength, for example "ABCDEFG" with length 4
						// gives "ABCD".
						if (len > m_pImport[i].m_rfcParam.m_nLength) {
							pParam.pImportValue[j] = szValue.substring(0, m_pImport[i].m_rfcParam.m_nLength);
						} else {
							if ((m_pImport[i].m_rfcParam.m_cExid == 'D') || ((m_pImport[i].m_rfcParam.m_cExid == 'T'))) {
								pParam.pImportValue[j] = szValue;
							} else {
								// Other types are right-padded with blanks to m_nLength, for
								// example "AB" with length 5 gives "AB" followed by three spaces.
								// 'D' and 'T' values are never padded.
								StringBuilder pTmp = new StringBuilder(szValue);
								while (pTmp.length() < m_pImport[i].m_rfcParam.m_nLength) {
									pTmp.append(' ');
								}
								pParam.pImportValue[j] = pTmp.toString();
							}
						}
					}
				}
				j++;
			}
			pParam.nNumImport = j;
		}
	
		if (m_nNumTable > 0) {
			pParam.nNumTable = m_nNumTable;
			pParam.pTable = new SAP_RFC_PARAM[m_nNumTable];
			// Every table gets a descriptor. Tables with no columns keep a default one, with no
			// columns or entries and bUse not copied.
			pParamTable = new SAP_DLL_PARAM_TABLE[m_nNumTable];
			for (i = 0; i < m_nNumTable; i++)
				pParamTable[i] = new SAP_DLL_PARAM_TABLE();

			for (i = 0; i < m_nNumTable; i++) {
				pParam.pTable[i] = m_pTable[i].m_rfcParam._GetData();

				if (m_pTable[i].m_nNumColumn > 0) {
					pParamTable[i].nNumColumn = m_pTable[i].m_nNumColumn;
					pParamTable[i].pColumn = new SAP_RFC_COLUMN[m_pTable[i].m_nNumColumn];
					for (j = 0; j < m_pTable[i].m_nNumColumn; j++)
						pParamTable[i].pColumn[j] = m_pTable[i].m_pColumn[j]._GetData();

					if (!m_pTable[i].m_lstEntry.isEmpty()) {
						pParamTable[i].nNumEntry = m_pTable[i].m_lstEntry.size();
						pParamTable[i].pEntry = new String[pParamTable[i].nNumEntry];

						for (j = 0; j < pParamTable[i].nNumEntry; j++) {
							String szTmp = (String) m_pTable[i].m_lstEntry.get(j);

							if (szTmp.length() != 0) {
								// Table entries are always expanded with 0 as the third argument,
								// whatever bSub is. Empty entries stay "".
								reportInfo._ChangeQueryStr(szTmp, wtext, 0, 0, pParamStr, false, 6);
								szTmp = wtext.s;
								if (szTmp == null)
									szTmp = "";
							}
							pParamTable[i].pEntry[j] = szTmp;
						}
					}
					pParamTable[i].bUse = m_pTable[i].m_bUse;
				}
			}
		}

		if (m_nNumExport > 0) {
			pParam.nNumExport = m_nNumExport;
			pParam.pExport = new SAP_RFC_PARAM[pParam.nNumExport];
			for (i = 0; i < m_nNumExport; i++)
				pParam.pExport[i] = m_pExport[i].m_rfcParam._GetData();
		}
		pDllParam.o = pParam;
		// pParamTable stays null when there are no tables. In the same way, pParam's import and
		// export arrays stay unset when their counts are 0.
		pDllParamTable.a = pParamTable;
	}
}
