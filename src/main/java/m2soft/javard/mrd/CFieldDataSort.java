/*
 * Holds one sort-layout entry, a field name and a sort-order byte, and stores it in the report
 * stream as the token 'name,order'.
 */
package m2soft.javard.mrd;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.util.MrrmlWriter;

public class CFieldDataSort
	implements Constants {

	public String m_Name;
	public byte m_SortOrder;

	public void saveMml(Writer writer)
		throws java.io.IOException {
	}

	public void _SaveYou(DohStreamBuf os)
		throws IOException {
		String Totstr = m_Name + "," + m_SortOrder;
		os.putTokenL(S_FILEFIELDSORT, Totstr);
	}

	/**
	 * Parses the token only when its header hash type matches; any other token is skipped. The
	 * text after the first comma becomes the order byte through _ttoi, and empty text gives 0.
	 */
	public void _RestoreYou(DohStreamBuf is)
		throws java.io.IOException {
		int type;
		int len;
		int inx = 0;
		MrdHeader h = new MrdHeader();
		Global._GetHeader(is, h);
		type = h.getHashType();
		len = h.getSize();

		if (type == 3547) {
			MrdToken t = Global._GetToken(is, false, len);
			String str = t.getString();
			inx = str.indexOf(",");
			m_Name = str.substring(0, inx);
			inx += 1;
			str = str.substring(inx);
			if (str.length() > 0) {
				m_SortOrder = (byte) Global._ttoi(str);
			} else {
				m_SortOrder = 0;
			}
		} else {
			Global._GetToken(is, true, len);
		}
	}

	public void assign(CFieldDataSort Data) {
		m_Name = Data.m_Name;
		m_SortOrder = Data.m_SortOrder;
	}

	public void saveMrrml(MrrmlWriter writer)
		throws Exception {
	}
}
