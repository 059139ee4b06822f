/*
 * Defines the integer keys for every translatable menu, dialog and prompt label, plus the two
 * lookups that each language implementation supplies. Callers get an implementation from
 * MenuStringsFactory, then pass one of these constants to getString to receive the text in that
 * implementation's language. Each implementation maps the constants to text with its own equality
 * tests.
 */
package m2soft.javard.i18n;

import java.util.Locale;

public interface MenuStrings {
	
	/**
	 * The English implementation returns Locale.ENGLISH, which has a language but no country.
	 */
	public Locale getLocale();

	/**
	 * Interface fields are implicitly static and final, so these are constants shared by every
	 * implementation. Values must stay distinct: ids are compared with ==, so two constants with
	 * one number would always get the same text.
	 */
	public int OK = 0;
	public int CANCEL = 1;
	
	/**
	 * Top-level menus take round numbers (10, 20, 30, 40) and their items the numbers right after
	 * them, leaving unused gaps such as 19 and 23 to 29.
	 */
	public int FILE = 10;
	public int FILE_OPEN = 11;
	public int FILE_SAVE = 12;
	public int FILE_SAVE_sub = 13;
	public int FILE_DOCLIST_OPEN = 14;
	public int FILE_DOCLIST_CLOSE = 15;
	public int FILE_MAKE_LIST = 16;
	public int FILE_PRINT = 17;
	public int FILE_CLOSE = 18;
	
	public int SEARCH = 20;
	public int SEARCH_STRING = 21;
	public int SEARCH_PAGE = 22;
	
	public int VIEW = 30;
	public int VIEW_ZOOM= 31;
	public int VIEW_TOOLBAR = 32;
	public int VIEW_STATUSBAR = 33;
	public int VIEW_MANAGER = 34;
	
	public int HELP = 40;
	public int HELP_INFO = 41;

	/**
	 * From 42 on, numbers are handed out in sequence across dialogs, so AboutDlg_INFO5 (88) and
	 * the dialog-title ids (89 to 94) sit apart from the rest of their group.
	 */
	public int AboutDlg_INFO1 = 42;
	public int AboutDlg_INFO2 = 43;
	public int AboutDlg_INFO3 = 44;
	public int AboutDlg_INFO4 = 45;
	
	public int FindDlg_FINDSTR = 46;
	public int FindDlg_GO = 47;
	public int FindDlg_BACK = 48;
	public int FindDlg_STR = 49;
	public int FindDlg_STRDISTINCTION = 50;
	public int FindDlg_FIND = 51;
	public int FindDlg_CLOSE = 52;
	
	public int GoPageDlg_PAGENUM = 53; 
	
	public int RDPrinterDlg_PRINT = 54;
	public int RDPrinterDlg_PRINTNAME = 55;
	public int RDPrinterDlg_PAGERANGE = 56;
	public int RDPrinterDlg_ALLPAGE = 57;
	public int RDPrinterDlg_CURPAGE = 58;
	public int RDPrinterDlg_SELETPAGE = 59;
	public int RDPrinterDlg_RANGEALLPAGE = 60;
	public int RDPrinterDlg_ODDPAGE = 61;
	public int RDPrinterDlg_EVENPAGE = 62;
	public int RDPrinterDlg_FROM = 63;
	public int RDPrinterDlg_TO = 64;		
	public int RDPrinterDlg_PRINTPAGENUM = 65;
	public int RDPrinterDlg_PAGENUM = 66;
	public int RDPrinterDlg_NUM = 67;
	public int RDPrinterDlg_ONEBUNCHPRINT = 68;
	public int RDPrinterDlg_OUTOPTION = 69;
	public int RDPrinterDlg_ALL = 70;
	public int RDPrinterDlg_OBJ = 71;
	public int RDPrinterDlg_DATA = 72;
	public int RDPrinterDlg_OUTPUTWAY = 73;
	public int RDPrinterDlg_OUTBLACKWHITE = 74;
	public int RDPrinterDlg_PAPERCENTER = 75;
	public int RDPrinterDlg_PAGEBOTHSIDES = 76;
	public int RDPrinterDlg_ZOOM = 77;	
	public int RDPrinterDlg_PAPERSIZESELECT = 78;
	public int RDPrinterDlg_ADJUSTPAPER = 79;
	public int RDPrinterDlg_MOVEPOSITION = 80;
	public int RDPrinterDlg_WIDTH = 81;
	public int RDPrinterDlg_HEIGHT = 82;
	
	public int SaveExcelOption_KEPPREPORTFORM = 83;
	
	public int SaveSomePageDlg_CURPAGE = 84;
	public int SaveSomePageDlg_SELECTPAGE = 85;
	public int SaveSomePageDlg_INFO = 86;
	
	public int ZoomCustDlg_USERZOOM = 87;

	public int AboutDlg_INFO5 = 88;
	
	/**
	 * An id named only after a dialog stands for that dialog's title; the English table gives
	 * "Print" for RDPrinterDlg.
	 */
	public int SaveSomePageDlg = 89;
	public int RDPrinterDlg =  90;
	public int FindDlg =  91;
	public int GoPageDlg =  92;
	public int ZoomCustDlg =  93;
	public int FindDlg_FINDSTR_P= 94;
	
	public int RDPrinterDlg_PAGESPERSHEET=95;
	public int RDPrinterDlg_PAGE = 96;
	public int RDPrinterDlg_SPACE = 97;
	public int RDPrinterDlg_PROPERTIES = 98 ;

	public int Printing = 99;
	public int PrintCancel = 100;
	

	public int UserAuthentication = 101;
	public int UserID = 102;
	public int Password = 103; 
	public int SaveIDAndPW = 104; 
	public int FilePassword = 105; 
	public int FileConnect = 106; 
	public int FileName = 107; 
	public int FileFind = 108; 
	public int DontUseServer = 109; 
	public int UseMIServer = 110; 
	public int ServerIP = 111; 
	public int Login = 112; 
	public int UseFtpServer = 113; 
	public int UseHttpServer = 114; 
	public int InputConditionalParam = 115; 
	public int InputParamValue = 116; 
	public int inputVariableValue = 117; 	
	
	/**
	 * The English implementation returns an empty string, not null, for an id it does not know.
	 */
	public String getString(int menuNo) ;

}
