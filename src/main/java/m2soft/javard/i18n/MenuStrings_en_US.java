/*
 * Supplies the English labels for the ids in MenuStrings and is what MenuStringsFactory returns
 * for any locale other than Korea or Japan. getString walks one if-else chain, comparing the id
 * against each constant and returning the matching literal, so lookup time grows with how far down
 * the chain an id sits.
 */
package m2soft.javard.i18n;

import java.util.Locale;

import m2soft.javard.util.Version;

/**
 * Package-private, so code outside this package reaches it only through MenuStringsFactory and the
 * MenuStrings interface.
 */
class MenuStrings_en_US  implements MenuStrings {
	
	Locale locale = null;
	public MenuStrings_en_US(){
		// Locale.ENGLISH has language "en" and no country, so getLocale reports "en" rather than
		// "en_US".
		locale = Locale.ENGLISH;
	}
	@Override
	public Locale getLocale(){
		return locale;
	}

	@Override
	public String getString(int menuId){
		// Ids that match no branch fall through to this empty string, never null; for example,
		// getString(5) returns "".
		String s = "";
		if(menuId == OK){
			s= "OK";
		}else if(menuId == CANCEL){
			s= "CANCEL";
		}else if(menuId == FILE){
			s= "File";
		}else if(menuId == FILE_OPEN){
			s= "Open...";
		}else if(menuId == FILE_SAVE){
			s= "Save...";
		}else if(menuId == FILE_SAVE_sub){
			s= "Save Pages...";
		}else if(menuId == FILE_DOCLIST_OPEN){
			s= "Open Document List...";
		}else if(menuId == FILE_DOCLIST_CLOSE){
			s= "Close Document List...";
		}else if(menuId == FILE_MAKE_LIST){
			s= "Create Contents";
		}else if(menuId == FILE_PRINT){
			s= "Print...";
		}else if(menuId == FILE_CLOSE){
			s= "Close";
		}else if(menuId == SEARCH){
			s= "Search";
		}else if(menuId == SEARCH_STRING){
			s= "Find String...";
		}else if(menuId == SEARCH_PAGE){
			s= "Goto Page...";
		}else if(menuId == VIEW){
			s= "View";
		}else if(menuId == VIEW_ZOOM){
			s= "Zoom In/Out";
		}else if(menuId == VIEW_TOOLBAR){
			s= "Standard Toolbar";
		}else if(menuId == VIEW_STATUSBAR){
			s= "Status Information";
		}else if(menuId == VIEW_MANAGER){
			// Ampersands here and in "Black && White(B)" are returned exactly as written; any
			// meaning they have is up to the component that shows them.
			s= "Tree of &Contents/Document List Window";
		}else if(menuId == HELP){
			s= "Help";
		}else if(menuId == HELP_INFO){
			s= "About Report Designer MultiViewer";
		}else if(menuId == AboutDlg_INFO1){
			// Built anew on each call, so the version text reflects Version.getCurrentVersion() at
			// lookup time, not at construction.
			s= "Report Designer 5.5 MultiViewer("+ Version.getCurrentVersion() + ")";
		}else if(menuId == AboutDlg_INFO2){
			s= "Copyright \u00A9 2008-2012";
		}else if(menuId == AboutDlg_INFO3){
			s= "Sample Corp.";
		}else if(menuId == AboutDlg_INFO4){
			s= "Customer Support Center +00-0-0000-0000";
		}else if(menuId == AboutDlg_INFO5){
			s= "About Report Designer MultiViewer";
		}else if(menuId == FindDlg){ 
			s= "Find String";
		}else if(menuId == FindDlg_FINDSTR){
			s= "Find what";
		}else if(menuId == FindDlg_FINDSTR_P){
			s= "Direction";
		}else if(menuId == FindDlg_GO){
			s= "Forward";
		}else if(menuId == FindDlg_BACK){
			s= "Backward";
		}else if(menuId == FindDlg_STR){
			s= "Match whole word only";
		}else if(menuId == FindDlg_STRDISTINCTION){
			s= "Match case";
		}else if(menuId == FindDlg_FIND){
			s= "Find";
		}else if(menuId == FindDlg_CLOSE){
			s= "Close";
		}else if(menuId == GoPageDlg){
			s= "Goto Page";
		}else if(menuId == GoPageDlg_PAGENUM){
			s= "Page Number"; 
		}else if(menuId == RDPrinterDlg){
			s= "Print"; 
		}else if(menuId == RDPrinterDlg_PRINT){
			s= "Printer";
		}else if(menuId == RDPrinterDlg_PRINTNAME){
			s= "Name(N):";
		}else if(menuId == RDPrinterDlg_PAGERANGE){
			s= "Page Range";
		}else if(menuId == RDPrinterDlg_ALLPAGE){
			s= "All Pages(A)";
		}else if(menuId == RDPrinterDlg_CURPAGE){
			s= "Current Page(E)";
		}else if(menuId == RDPrinterDlg_SELETPAGE){
			s= "Pages(G)";
		}else if(menuId == RDPrinterDlg_RANGEALLPAGE){
			s= "Range All Page";
		}else if(menuId == RDPrinterDlg_ODDPAGE){
			s= "Odd Page";
		}else if(menuId == RDPrinterDlg_EVENPAGE){
			s= "Even Page";
		}else if(menuId == RDPrinterDlg_FROM){
			s= "From";
		}else if(menuId == RDPrinterDlg_TO){
			s= "To";
		}else if(menuId == RDPrinterDlg_PRINTPAGENUM){
			// RDPrinterDlg_PRINTPAGENUM and RDPrinterDlg_NUM both map to "Copies", just as
			// FILE_CLOSE and FindDlg_CLOSE both map to "Close".
			s= "Copies";	
		}else if(menuId == RDPrinterDlg_PAGENUM){
			s= "Number of Copies(C)";
		}else if(menuId == RDPrinterDlg_NUM){
			s= "Copies";
		}else if(menuId == RDPrinterDlg_ONEBUNCHPRINT){
			s= "Collate(T)";	
		}else if(menuId == RDPrinterDlg_OUTOPTION){
			s= "Print Option";
		}else if(menuId == RDPrinterDlg_ALL){
			s= "Whole(W)";
		}else if(menuId == RDPrinterDlg_OBJ){
			s= "Object Only(O)";
		}else if(menuId == RDPrinterDlg_DATA){
			s= "Data Only(D)";
		}else if(menuId == RDPrinterDlg_OUTPUTWAY){
			s= "Print Method";
		}else if(menuId == RDPrinterDlg_OUTBLACKWHITE){
			s= "Black && White(B)";
		}else if(menuId == RDPrinterDlg_PAPERCENTER){
			s= "Align on Paper Center(M)";	
		}else if(menuId == RDPrinterDlg_PAGEBOTHSIDES){
			s= "Double-Sided(P)";
		}else if(menuId == RDPrinterDlg_ZOOM){
			s= "Zoom In/Zoom Out";
		}else if(menuId == RDPrinterDlg_PAPERSIZESELECT){
			s= "Paper Size(S)";
		}else if(menuId == RDPrinterDlg_ADJUSTPAPER){
			s= "Fit to Paper(F)";
		}else if(menuId == RDPrinterDlg_MOVEPOSITION){
			s= "Move Position (1/10 mm)";
		}else if(menuId == RDPrinterDlg_WIDTH){			
			s= "Width";
		}else if(menuId == RDPrinterDlg_HEIGHT){	
			s= "Length";
		}else if(menuId == RDPrinterDlg_PAGESPERSHEET){
			s= "Pages per sheet(H)";	
		}else if(menuId == RDPrinterDlg_PAGE){
			s= "Page";	
		}else if(menuId == RDPrinterDlg_SPACE){
			s= "Space";		
		}else if(menuId == RDPrinterDlg_PROPERTIES){
			s= "properties";
		}else if(menuId == SaveExcelOption_KEPPREPORTFORM){
			s= "Excel Option";
		}else if(menuId == SaveSomePageDlg){
			s= "Save Pages";
		}else if (menuId == SaveSomePageDlg_CURPAGE){
			s= "Current Page(E)";
		}else if (menuId == SaveSomePageDlg_SELECTPAGE){
			s= "Specific Pages(G)";
		}else if (menuId == SaveSomePageDlg_INFO){
			// The html and br tags let a component that renders HTML put the example on its own
			// line; "3,5-8" stands for page 3 plus pages 5 through 8.
			s= "<html><body>Page number or scope can be inserted with comma(,) or hyphen(-)." +
					"<br>eg) 3,5-8</body></html>";	
		}else if(menuId == ZoomCustDlg){
			s="Zoom In/Out";
		}else if(menuId == ZoomCustDlg_USERZOOM){
			s= "User Defined";
		}else if(menuId == Printing){
			s= "Printing";
		}else if(menuId == PrintCancel){
			s= "If you want to cancel printing, push the [Cancel] button below";
		}else if(menuId == UserAuthentication){
			s= "User Authentication";
		}else if(menuId == UserID){
			s= "User ID";
		}else if(menuId == Password){
			s= "Password";
		}else if(menuId == SaveIDAndPW){ 
			s= "Save ID & Password";
		}else if(menuId == FilePassword){ 
			s= "File Password";
		}else if(menuId == FileConnect){ 
			s= "File Connection";
		}else if(menuId == FileName){  
			s= "File Name";
		}else if(menuId == FileFind){  
			s= "Finding File";
		}else if(menuId == DontUseServer){  
			s= "Don't use server";
		}else if(menuId == UseMIServer){  
			s= "Use MI server";
		}else if(menuId == ServerIP){   
			s= "Server IP";
		}else if(menuId == Login){   
			s= "Login";
		}else if(menuId == UseFtpServer){   
			s= "Use FTP Server";
		}else if(menuId == UseHttpServer){   
			s= "Use HTTP Server";
		}else if(menuId == InputConditionalParam){   
			s= "Input Conditional Parameter";
		}else if(menuId == InputParamValue){   
			s= "Input Parameter Value";
		}else if(menuId == inputVariableValue){   
			// The %d is left unfilled for the caller to format with an integer; String.format(s,
			// 2) gives "Input Value of the Variable $2".
			s= "Input Value of the Variable $%d";
		}		
		return s;
	}
}
