/*
 * List of strings held in strArray and mirrored as one '@'-joined string in Content, with the
 * element count in nbContent. Add, AddMust, Delete and Reset change strArray and then rebuild
 * Content through UpdateContent, while SetContent goes the other way and splits a joined string
 * back into strArray. GetFirstString and GetNextString walk the list with the shared getStringcnt
 * cursor, so only one walk can be in progress at a time.
 */
package m2soft.javard.model;

public class RWArrayString {

	public int nbContent;
	public int allocContent;
	public String Content = "";
	/**
	 * Cursor for GetFirstString/GetNextString: index of the next string to return.
	 */
	public int getStringcnt;
	public int incSize;
	public CPtrArray strArray = new CPtrArray();

	public RWArrayString() {

	}

	/**
	 * Joins the strings with '@' between them and none at the end; ["a","b"] gives "a@b" and
	 * nbContent 2, an empty list gives "" and 0.
	 */
	public void UpdateContent() {
		StringBuilder tmpContent = new StringBuilder();

		int i = 0;

		int strArraySize = strArray.GetSize();

		for (i = 0; i < strArraySize; i++) {
			tmpContent.append(strArray.GetStringAt(i));
			if (i != strArraySize - 1) {
				tmpContent.append("@");
			}
		}

		Content = tmpContent.toString();
		nbContent = strArraySize;
	}

	public void SetContent(String newContent)

	{
		Content = newContent;
		strArray.RemoveAll();
		String s = "";

		int start = 0;

		int find = newContent.indexOf('@');

		while (find != -1) {

			s = newContent.substring(start, find);

			strArray.Add(s);

			start = find + 1;

			find = newContent.indexOf('@', start);
		}

		s = newContent.substring(start);
		if (s.length() > 0) {
			strArray.Add(s);
		}

		nbContent = strArray.GetSize();
	}

	public String GetContent() {
		return Content;
	}

	public void Reset() {
		this.strArray.RemoveAll();
		UpdateContent();
	}

	/**
	 * Returns 1 if an equal string is present and 0 otherwise, not an index.
	 */
	public int FindContent(String Stmt) {
		int nRet = 0;
		int strArraySize = strArray.GetSize();
		for (int i = 0; i < strArraySize; i++) {
			if (strArray.GetStringAt(i).equals(Stmt)) {
				nRet = 1;
				break;
			}
		}
		return nRet;

	}

	/**
	 * Returns the one-based position of the first match so that 0 can mean not found; callers
	 * subtract 1 before indexing.
	 */
	public int FindContentIndex(String Stmt) {

		int nRet = 0;
		int strArraySize = strArray.GetSize();
		for (int i = 0; i < strArraySize; i++) {
			if (strArray.GetStringAt(i).equals(Stmt)) {
				nRet = i + 1;
				break;
			}
		}
		return nRet;
	}

	/**
	 * Rejects null, empty and already present strings with 0, so strings added this way stay
	 * unique.
	 */
	public int Add(String Stmt) {
		if (Stmt == null || Stmt.length() <= 0) {
			return 0;
		}

		if (FindContent(Stmt) == 1) {
			return 0;
		}
		strArray.Add(Stmt);
		UpdateContent();
		return 1;

	}

	/**
	 * Same as Add but skips the duplicate check, so the same string can appear more than once.
	 */
	public int AddMust(String Stmt) {
		if (Stmt == null || Stmt.length() <= 0) {
			return 0;
		}
		strArray.Add(Stmt);
		UpdateContent();
		return 1;
	}

	public int Delete(String Stmt) {
		if (Stmt == null || Stmt.length() <= 0 || strArray.GetSize() == 0) {
			return 0;
		}

		int nIndex = FindContentIndex(Stmt);
		if (nIndex == 0) {
			return 0;
		}
		strArray.RemoveAt(nIndex - 1);
		UpdateContent();
		return 1;

	}

	/**
	 * Returns null once inx reaches the list size, which is how GetNextString signals the end.
	 */
	public String GetString(int inx) {
		if (inx >= strArray.GetSize()) {
			return null;
		}
		return strArray.GetStringAt(inx);
	}

	/**
	 * Resets the cursor to 0 and advances it only when a string was returned.
	 */
	public String GetFirstString() {
		getStringcnt = 0;
		String sRet = GetString(getStringcnt);
		if (sRet != null) {
			getStringcnt++;
		}
		return sRet;
	}

	public String GetNextString() {
		String sRet = GetString(getStringcnt);
		if (sRet != null) {
			getStringcnt++;
		}
		return sRet;
	}

	/**
	 * Counts '@' separators plus one, so null gives 0, "" gives 1 and "a@b@" gives 3. This can
	 * exceed what SetContent stores for the same text, since SetContent drops an empty final
	 * piece.
	 */
	public int _CountNumber(String Stmt) {
		
		if (Stmt == null) {
			return 0;
		}

		int count = 1;
		
		int start = 0;

		int find = Stmt.indexOf('@');

		while (find != -1) {
			count++;
			start = find + 1;
			find = Stmt.indexOf('@', start);
		}
		return count;
	}
}
