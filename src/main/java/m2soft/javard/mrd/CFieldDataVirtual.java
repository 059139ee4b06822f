/*
 * Holds one virtual field definition (name, type name, length, summarize text) and moves it
 * between a stream token, another instance and a COL column descriptor. _SaveYou joins the four
 * values with commas into one token. _RestoreYou reads a header and splits that token back only
 * when its hash type is 3549. Convert turns the type name into a numeric type code and byte sizes
 * on the column, and SetInfo maps a code back to a name.
 */
package m2soft.javard.mrd;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.datasource.COL;
import m2soft.javard.model.OBJ;
import m2soft.javard.util.MrrmlWriter;

public class CFieldDataVirtual implements Constants {

	public String m_Name = null;

	public String m_Type = null;

	public int m_Length = 0;

	public String m_Summarize = null;

	public void saveMml(Writer writer) throws IOException {

	}

	public void _SaveYou(DohStreamBuf os) throws IOException {

		// comma separated, as read back by _RestoreYou
		String Totstr = m_Name + "," + m_Type + "," + m_Length + "," + m_Summarize;
		// String concatenation turns a null name, type or summarize into the text "null"; name
		// AMT, type NUMERIC, length 12 and summarize SUM give "AMT,NUMERIC,12,SUM".
		os.putTokenL(S_FILEFIELDVIRTUAL, Totstr);

	}

	public void _RestoreYou(DohStreamBuf is) throws IOException {
		MrdHeader h = new MrdHeader();
		MrdToken t;

		Global._GetHeader(is, h);

		int type = h.getHashType();
		int len = h.getSize();

		if (type == 3549) {
			t = Global._GetToken(is, false, len);
			String str = t.getString();

			// Name and type each need a following comma; with none, indexOf gives -1 and
			// substring(0, -1) throws.
			int inx = str.indexOf(",");
			m_Name = str.substring(0, inx);
			str = str.substring(inx + 1);

			inx = str.indexOf(",");
			m_Type = str.substring(0, inx);
			str = str.substring(inx + 1);

			// For a remainder of "10,SUM" the whole text goes to _ttoi, then the cut after the
			// comma leaves "SUM"; with no third comma indexOf is -1, substring(0) keeps the
			// remainder, and the summarize becomes that same text, such as "10".
			if (str.length() > 0) {
				m_Length = Global._ttoi(str);
				inx = str.indexOf(",");
				str = str.substring(inx + 1);
			} else {
				m_Length = 0;
			}

			m_Summarize = str;

		} else {
			Global._GetToken(is, true, len);
		}

	}

	/** mrrml need to implement */
	public void saveMrrml(MrrmlWriter writer) throws Exception {

	}

	public void assign(CFieldDataVirtual Data) {
		m_Name = Data.m_Name;
		m_Type = Data.m_Type;
		m_Length = Data.m_Length;
		m_Summarize = Data.m_Summarize;
	}

	/**
	 * Maps the virtual field's type name to its SQL type code and sets the
	 * column sizes.
	 */
	public void Convert(OBJ obj, int TextFile) {
		COL column = (COL) obj.o;

		column.szName = m_Name;
		// A null m_Type throws here; any unlisted name falls back to code 1, the same as CHAR.
		if (m_Type.equals("CHAR"))
			column.fSqlType = 1;
		else if (m_Type.equals("INTEGER"))
			column.fSqlType = 4;
		else if (m_Type.equals("NUMERIC"))
			column.fSqlType = 2;
		else if (m_Type.equals("LONGVARCHAR"))
			column.fSqlType = -1;
		else if (m_Type.equals("LONGVARBINARY"))
			column.fSqlType = -4;
		else if (m_Type.equals("VARCHAR"))
			column.fSqlType = 12;
		else if (m_Type.equals("DECIMAL"))
			column.fSqlType = 3;
		else if (m_Type.equals("BINARY"))
			column.fSqlType = -2;
		else if (m_Type.equals("VARBINARY"))
			column.fSqlType = -3;
		else if (m_Type.equals("REAL"))
			column.fSqlType = 7;
		else if (m_Type.equals("FLOAT"))
			column.fSqlType = 6;
		else if (m_Type.equals("DOUBLE"))
			column.fSqlType = 8;
		else if (m_Type.equals("DATE"))
			column.fSqlType = 9;
		else if (m_Type.equals("TIME"))
			column.fSqlType = 10;
		else if (m_Type.equals("TIMESTAMP"))
			column.fSqlType = 11;
		else
			column.fSqlType = 1;

		column.cbc = m_Length;

		// Text-file sources size every column as length plus one; otherwise DOUBLE, FLOAT, INTEGER
		// and REAL get 65, TIME and TIMESTAMP get 21, and the rest get length plus one, so a
		// VARCHAR of 20 gives 21.
		if (TextFile > 0)
			column.cb = column.cbc + 1;
		else {
			if (column.fSqlType == 8
					|| column.fSqlType == 6
					|| column.fSqlType == 4
					|| column.fSqlType == 7)
				column.cb = 65;
			else if (column.fSqlType == 11)
				column.cb = 21;
			else if (column.fSqlType == 10
					|| column.fSqlType == 11)
				column.cb = 21;
			else
				column.cb = m_Length + 1;
		}

	}

	/**
	 * Sets name and length and derives the type name from the SQL type code.
	 */
	public void SetInfo(String Name, short Type, int Length) {

		this.m_Name = Name;
		this.m_Length = Length;
		if (Type == 1) {
			this.m_Type = "CHAR";
		} else if (Type == 12) {
			this.m_Type = "VARCHAR";
		} else if (Type == 2 || Type == 4
				|| Type == 7 || Type == 6
				|| Type == 3 || Type == 8) {
			// Codes 2, 3, 4, 6, 7 and 8 all become "NUMERIC", so passing the result through
			// Convert turns an INTEGER code of 4 into 2.
			this.m_Type = "NUMERIC";
		} else if (Type == 9) {
			this.m_Type = "DATE";
		} else if (Type == 10) {
			this.m_Type = "TIME";
		} else if (Type == 11) {
			this.m_Type = "TIMESTAMP";
		} else if (Type == -1) {
			this.m_Type = "LONGVARCHAR";
			this.m_Length = 512;
		} else if (Type == -4) {
			this.m_Type = "LONGVARBINARY";
			this.m_Length = 512;
		} else {
			this.m_Type = "VARCHAR";
		}
	}
}
