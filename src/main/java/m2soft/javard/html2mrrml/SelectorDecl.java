/*
 * Holds one selector with its derived strings and its declarations.
 */
package m2soft.javard.html2mrrml;

import java.util.ArrayList;

class SelectorDecl {
	int m_nType;

	String m_szSelector;

	String m_szXPath;
	String m_szEle;
	String m_szCI;

	ArrayList<String> arryDeclaration = new ArrayList<>();
}
