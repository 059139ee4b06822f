/*
 * Holds one parsed CSS rule: its comma-separated selectors, already split, and its declarations.
 */
package m2soft.javard.html2mrrml;

import java.util.ArrayList;

class Ruleset {
	ArrayList<String> arrySelector = new ArrayList<>();
	ArrayList<String> arryDeclaration = new ArrayList<>();

	// selector split
	// ex) selector1, selector2, selector3
	//		--> [selector1],[selector2],[selector3]
	void addSelectorList( String pSelectors ) {
		String Delimeter_comma = ",";
		// Every comma splits the list, and empty pieces between commas are kept as empty strings
		// after trimming.
		String[] arrySel = pSelectors.split( Delimeter_comma );
		for( int i = 0; i < arrySel.length; i++ ) {
			String szSelector = arrySel[i];
			szSelector = szSelector.trim();
			arrySelector.add( szSelector );
		}
	}
}
