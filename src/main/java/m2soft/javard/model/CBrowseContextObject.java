/*
 * Records one browse step: the MRD file name and its original form, parameters, a display name and
 * short name, a toolbar flag, and a saved page with x/y position. SavePosition stores the position
 * and GetPosition copies it back out through INT holders.
 */
package m2soft.javard.model;

public class CBrowseContextObject {

public String m_szParams;
public String m_szMRDName;
public String m_szMrdNameOrg;
public int m_bInqueryToolbar;
public int m_nCurPage;
public int m_lXPos;
public int m_lYPos;
public String m_szName;

public String m_szShortName;

    	/**
    	 * Strings start as "" rather than null, so getMRDFile returns "" until setMRDFile is
    	 * called.
    	 */
    	public CBrowseContextObject() {
		m_szName = "";
		m_nCurPage = 0;
		m_lXPos = m_lYPos = 0;
		m_szMRDName = "";
		m_bInqueryToolbar = 0;
		m_szParams = "";
		m_szMrdNameOrg = "";
		m_szShortName = "";
	}

		public void SavePosition(int lCurPage, int xCurPos, int yCurPos) {
		m_nCurPage = lCurPage;
		m_lXPos = xCurPos;
		m_lYPos = yCurPos;

	}

	// Copies the stored position into the given holders.
		public void GetPosition(INT nCurPage, INT lXPos, INT lYPos) {
		nCurPage.i = m_nCurPage;
		lXPos.i = m_lXPos;
		lYPos.i = m_lYPos;

	}

	public void setMRDFile(String szMRDFile) {
		m_szMRDName = szMRDFile;
		return;
	}

		public String getMRDFile() {
		return m_szMRDName;
	}

}
