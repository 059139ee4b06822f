/*
 * Holds one field-layout column (name, type name and length), stores it in the report stream as
 * the token 'name,type,length', and turns it into a COL for the query engine. Convert maps the
 * type name to a numeric SQL type code and sizes the column buffer.
 */
package m2soft.javard.mrd;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.datasource.COL;
import m2soft.javard.model.OBJ;
import m2soft.javard.util.MrrmlWriter;

/*
 * This class is used to store information of field-layout.
 */

public class CFieldData
	implements Constants {
	
	public String m_Name;
	
	public String m_Type;
	
	public int m_Length;

	public CFieldData() {
		m_Name = "";
		m_Type = "";
		m_Length = 0;
	}

	public void saveMml(Writer writer)
		throws java.io.IOException {
	}

	public void _SaveYou(DohStreamBuf os)
		throws IOException {
		String Totstr = m_Name + "," + m_Type + "," + m_Length;
		os.putTokenL(S_FILEFIELD, Totstr);
	}

	/**
	 * Parses the token only when its header hash type matches; any other token is read with the
	 * skip flag. The text is split at its first two commas. A type equal to srcFieldType is
	 * renamed to destFieldType, and empty length text gives 0, so 'A,CHAR,' yields name 'A', type
	 * 'CHAR' and length 0.
	 */
	public void _RestoreYou(DohStreamBuf is, String srcFieldType, String destFieldType)
		throws java.io.IOException {
		int inx = 0;
		int sinx = 0;
		int type;
		int len;
		MrdHeader h = new MrdHeader();
		Global._GetHeader(is, h);
		type = h.getHashType();
		len = h.getSize();
		if (type == 2238) {
			MrdToken t = Global._GetToken(is, false, len);
			String str = t.getString();
			inx = str.indexOf(",");
			m_Name = str.substring(sinx, inx);

			sinx = inx + 1;
			inx = str.indexOf(",", sinx);
			m_Type = str.substring(sinx, inx);
			if (srcFieldType != null && srcFieldType.equals(m_Type)) {
				m_Type = destFieldType;
			}

			inx += 1;
			str = str.substring(inx);
			if (str.length() > 0) {
				m_Length = Integer.parseInt(str);
			} else {
				m_Length = 0;
			}
		} else {
			Global._GetToken(is, true, len);
		}
	}

	public void saveMrrml(MrrmlWriter writer)
		throws Exception {
	}

	public void assign(CFieldData Data) {
		m_Name = Data.m_Name;
		m_Type = Data.m_Type;
		m_Length = Data.m_Length;
	}

	/**
	 * An unknown type name falls back to code 1, like CHAR. A text file always gets cb = length +
	 * 1. Otherwise INTEGER, FLOAT, REAL and DOUBLE get a fixed 65, TIME and TIMESTAMP a fixed 21,
	 * and other types length + 1, so with TextFile 0 a VARCHAR of 10 gets 11 and an INTEGER of 10
	 * gets 65.
	 */
	public void Convert(OBJ obj, int TextFile) {

		COL column = (COL) obj.o;

		column.szName = m_Name;
		//SQL型コードへ変換
		if (m_Type.equals("CHAR")) {
			column.fSqlType = 1;
		} else if (m_Type.equals("INTEGER")) {
			column.fSqlType = 4;
		}else if (m_Type.equals("NUMERIC")) {
			column.fSqlType = 2;
		} else if (m_Type.equals("LONGVARCHAR")) {
			column.fSqlType = -1;
		} else if (m_Type.equals("LONGVARBINARY")) {
			column.fSqlType = -4;
		} else if (m_Type.equals("VARCHAR")) {
			column.fSqlType = 12;
		} else if (m_Type.equals("DECIMAL")) {
			column.fSqlType = 3;
		} else if (m_Type.equals("BINARY")) {
			column.fSqlType = -2;
		} else if (m_Type.equals("VARBINARY")) {
			column.fSqlType = -3;
		} else if (m_Type.equals("REAL")) {
			column.fSqlType = 7;
		} else if (m_Type.equals("FLOAT")) {
			column.fSqlType = 6;
		} else if (m_Type.equals("DOUBLE")) {
			column.fSqlType = 8;
		} else if (m_Type.equals("DATE")) {
			column.fSqlType = 9;
		} else if (m_Type.equals("TIME")) {
			column.fSqlType = 10;
		} else if (m_Type.equals("TIMESTAMP")) {
			column.fSqlType = 11;
		} else if (m_Type.equals("BASE64")) {
			column.fSqlType = -20;
		} else if (m_Type.equals("BASE64IMAGE")) {
			column.fSqlType = -21;
		} else {
			column.fSqlType = 1;
		}
		column.cbc = m_Length;
		if (TextFile > 0) {
			column.cb = column.cbc + 1;
		} else {
			switch (column.fSqlType) {
				case 4:
				case 6:
				case 7:
				case 8:
					column.cb = 65;
					break;
				case 10:
				case 11:
					column.cb = 21;
					break;
				default:
					column.cb = m_Length + 1;
					break;
			}
		}
	}
}
