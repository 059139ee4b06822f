/*
 * Reads a column header from the Reader: a count line, then one line per column, each parsed into
 * a COL and kept in order, so ResponseCargo can look a column up by field position.
 */
package m2soft.javard.rdagent;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;

import m2soft.javard.datasource.COL;
import m2soft.javard.mrd.Global;

public class ResponseColumnInfos
{
	ArrayList cols;

	public ResponseColumnInfos(Reader in) throws IOException
	{
		cols = new ArrayList();

		// A count of zero or less reads no column lines.
		int colCount = Global._ttoi(readLine(in));
		for (int i = 0; i < colCount; i++)
		{
			String s = readLine(in);
			COL col = new COL(s);
			cols.add(col);
		}
	}

	public COL[] getColumnInfos()
	{
		int size = cols.size();
		COL[] list = new COL[size];
		for (int i = 0; i < size; i++)
		{
			list[i] = (COL) cols.get(i);
		}
		return list;
	}

	public int getColumnCount()
	{
		return cols.size();
	}

	/**
	 * Unlike ResponseCargo's readLine, this one returns an empty line as it is instead of skipping
	 * it.
	 */
	private String readLine(Reader in) throws IOException
	{
		StringWriter m = new StringWriter();
		int i;
		while ((i = in.read()) != -1)
		{
			if (i == '\n')
			{
				break;
			}
			m.write(i);
		}
		m.flush();
		m.close();
		return m.toString();
	}
}
