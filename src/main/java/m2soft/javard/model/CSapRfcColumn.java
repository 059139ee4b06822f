/*
 * Describes one column of an SAP RFC table parameter: table and field names, position, decimals,
 * offset, length and an exid type code. It converts to and from SAP_RFC_COLUMN and the token
 * stream. _SaveYou omits every field still equal to the default that Reset sets. Because
 * _RestoreYou calls Reset before parsing, omitted fields come back as those defaults, so a save
 * and restore round trip keeps all values.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.datasource.SAP_RFC_COLUMN;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MrrmlWriter;

public class CSapRfcColumn implements Constants {
	public String m_szTableName;
	public String m_szFieldName;
	public int m_nPosition;
	public int m_nDecimals;
	public int m_nOffset;
	public int m_nLength;
	public char m_cExid;

	public CSapRfcColumn() {
		m_szTableName = "";
		m_szFieldName = "";
		Reset();
	}

	public void Copy(CSapRfcColumn org) {
		m_szTableName = org.m_szTableName;
		m_szFieldName = org.m_szFieldName;
		m_nPosition = org.m_nPosition;
		m_nDecimals = org.m_nDecimals;
		m_nOffset = org.m_nOffset;
		m_nLength = org.m_nLength;
		m_cExid = org.m_cExid;
	}

	/**
	 * Copies field by field from the plain data structure that _GetData produces, so the two
	 * methods are inverses.
	 */
	public void Copy(SAP_RFC_COLUMN rfcColumn) {
		m_szTableName = rfcColumn.szTableName;
		m_szFieldName = rfcColumn.szFieldName;
		m_nPosition = rfcColumn.nPosition;
		m_nDecimals = rfcColumn.nDecimals;
		m_nOffset = rfcColumn.nOffset;
		m_nLength = rfcColumn.nLength;
		m_cExid = rfcColumn.cExid;
	}

	/**
	 * Returns a new SAP_RFC_COLUMN on each call, so the caller may change it without affecting
	 * this column.
	 */
	public SAP_RFC_COLUMN _GetData() {
		SAP_RFC_COLUMN rfcColumnData = new SAP_RFC_COLUMN();
		rfcColumnData.szTableName = m_szTableName;
		rfcColumnData.szFieldName = m_szFieldName;
		rfcColumnData.nPosition = m_nPosition;
		rfcColumnData.nDecimals = m_nDecimals;
		rfcColumnData.nOffset = m_nOffset;
		rfcColumnData.nLength = m_nLength;
		rfcColumnData.cExid = m_cExid;
		return rfcColumnData;
	}

	public void Reset() {
		m_szTableName = "";
		m_szFieldName = "";
		m_nPosition = 0;
		m_nDecimals = 0;
		m_nOffset = 0;
		m_nLength = 0;
		// 'C' is the default type code. _SaveYou skips writing the exid when it equals 'C'.
		m_cExid = 'C';
	}

	public void saveMml(Writer writer) throws IOException {
    }
	
	public void _SaveYou(DohStreamBuf os) throws IOException {
		os.putB(S_SAP_RFC_COLUMN);
		os.PutChar('{');

		if (m_szTableName.length() != 0)
			os.putTokenLEnc(S_SAP_RFC_COLUMN_TABLENAME, m_szTableName);
		if (m_szFieldName.length() != 0)
			os.putTokenLEnc(S_SAP_RFC_COLUMN_FIELDNAME, m_szFieldName);
		if (m_nDecimals != 0)
			os.putToken(S_SAP_RFC_COLUMN_DECIMALS, m_nDecimals);
		if (m_nPosition != 0)
			os.putToken(S_SAP_RFC_COLUMN_POSITION, m_nPosition);
		if (m_nOffset != 0)
			os.putToken(S_SAP_RFC_COLUMN_OFFSET, m_nOffset);
		if (m_nLength != 0)
			os.putToken(S_SAP_RFC_COLUMN_LENGTH, m_nLength);
		// The char is written as a token value, and _RestoreYou casts the int it reads back to
		// char.
		if (m_cExid != 'C')
			os.putToken(S_SAP_RFC_COLUMN_EXID, m_cExid);

		os.PutChar('}');
	}

	public void _RestoreYou(DohStreamBuf is) throws IOException {
		MrdHeader h = new MrdHeader();
		MrdToken t;
		int type;
		int len;

		Reset();
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();

			if (type == 0)
				break;
			
			switch (type) {
			case 3137: // table name
				// String tokens are passed through Global._ByteDecryption before being read, which
				// pairs with putTokenLEnc in _SaveYou.
				t = Global._GetToken(is, false, len);
				Global._ByteDecryption(t.getData(), len);
				m_szTableName = t.getString();
				break;
			case 3138: // field name
				t = Global._GetToken(is, false, len);
				Global._ByteDecryption(t.getData(), len);
				m_szFieldName = t.getString();
				break;
			case 3139: // position
				t = Global._GetToken(is, false, len);
				m_nPosition = t.getInt();
				break;
			case 3117: // decimals
				t = Global._GetToken(is, false, len);
				m_nDecimals = t.getInt();
				break;
			case 3140: // offset
				t = Global._GetToken(is, false, len);
				m_nOffset = t.getInt();
				break;
			case 3141: // length
				t = Global._GetToken(is, false, len);
				m_nLength = t.getInt();
				break;
			case 3120: // exid
				t = Global._GetToken(is, false, len);
				m_cExid = (char) t.getInt();
				break;
			default:
				// Tokens of unknown type are consumed and discarded so parsing can continue with
				// the next header.
				Global._GetToken(is, true, len);
				break;
			}
		}
	}
	
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		
    }
}
