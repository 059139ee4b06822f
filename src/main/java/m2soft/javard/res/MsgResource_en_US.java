/*
 * Builds an in-memory table of English message texts keyed by numeric strings and serves lookups
 * through the MsgResource interface. The constructor fills one Properties object once, through
 * loadData. After that, getMsg only reads from the table, so a caller can pass a numeric code
 * converted to a string and get back the matching text, or null when the code has no entry. Most
 * texts are plain sentences. Others are printf-style patterns with placeholders, dialog filter
 * lists joined with '|', short captions or single words. A small main method builds an instance
 * and prints one entry as a quick check.
 */
package m2soft.javard.res;

import java.util.Properties;

import m2soft.javard.util.Version;

/**
 * Implements MsgResource with a fixed English table. Nothing here reads files or system locale
 * settings, so the returned text depends only on the puts in loadData and on
 * Version.getCurrentVersion() for one key.
 */
public class MsgResource_en_US implements MsgResource {
	/**
	 * Package-private and not final, so other code in the same package can reach this table
	 * directly. Because Properties extends Hashtable, a key put twice keeps only the last value,
	 * and entry order in loadData has no effect on lookup.
	 */
	Properties properties = new Properties();
	
	/**
	 * Each new instance rebuilds the whole table of several hundred entries. Code that needs
	 * messages often may want to keep and reuse one instance rather than construct a new one per
	 * lookup.
	 */
	public MsgResource_en_US() {
		// Must run before any getMsg call can succeed. Doing it in the constructor means no
		// instance is ever handed out with an empty table.
		loadData();
	}
	
	/**
	 * Looks up by exact string equality, so the key must match the stored form with no padding or
	 * leading zeros. For example, String.valueOf(402) gives "402" and finds the script message,
	 * while "0402" finds nothing and yields null.
	 */
	@Override
	public String getMsg(String key) {
		// The table is built without a defaults object, so a missing key falls straight through to
		// null and is not replaced by some fallback text. Properties.getProperty also returns null
		// when the stored value is not a String. A null key reaches the underlying map lookup and
		// throws NullPointerException.
		String msg = properties.getProperty(key);
		// The text is returned as stored, so any %s, %d or similar placeholders are still in it. A
		// caller that shows the message must fill them in itself, in the order they appear.
		return msg;
	}
	
	/**
	 * Populates the table with one put per entry. Every value except the one under key 21154 is a
	 * string literal fixed at build time. Keys mostly rise in order up to 100001, then a later
	 * block adds keys out of that order. Position does not affect lookup, because a Hashtable does
	 * not keep insertion order.
	 */
	private void loadData()
	{
		// The first three keys hold short resource-style text rather than user messages. They
		// matter mainly because main looks up key "1".
		properties.put("1", "TYPELIB \"Rdviewer50.tlb");
		properties.put("2", "TEXTINCLUDE DISCARDABLE");
		properties.put("3", "TEXTINCLUDE DISCARDABLE");
		// Keys in the 400s hold script parsing and evaluation errors. They are mostly lower-case
		// sentence fragments, which reads as if a caller puts a location or token in front before
		// showing them.
		properties.put("402", "overlapped EVAL commands are not allowed.");
		properties.put("411", "encountered an unexpected symbol.");
		properties.put("412", "encountered an incorrect equation.");
		properties.put("413", "the function is incorrectly used.");
		properties.put("414", "parameters of the function are incorrectly used.");
		properties.put("415", "too many functions are overlapped.");
		// The same divide-by-zero sentence is stored again under 12700, and a close variant under
		// 20132. Separate keys can therefore carry identical text, and changing one does not
		// change the others.
		properties.put("416", "Unable to divide by 0.");
		properties.put("417", "overlapping of complex command statement exceeds its limit.");
		properties.put("418", "operand of function BETWEEN(..) is incorrectly used.");
		properties.put("420", "BREAK command statement is incorrectly used.");
		properties.put("421", "incorrect condition statement is entered.");
		// The message under 422, and the similar one under 429, begins mid-sentence with "does not
		// exist". That suggests a table or field name is joined in front of it at display time.
		properties.put("422", "does not exist in connected databases or a duplicated table name is used.");
		properties.put("423", "an incorrect INDEX name is used.");
		properties.put("424", "unable to use the SCROLL command.");
		properties.put("425", "failed to get service from the database.");
		properties.put("426", "use of subscripting is incorrect.");
		properties.put("427", "Overlapping KEYASSIGN command can not be used.");
		properties.put("428", "not a valid function key.");
		properties.put("429", "does not exist in connected databases or duplicated field name is used.");
		properties.put("430", "incorrect file name is used.");
		// Several script messages name statement keywords in capitals, such as EVAL, EXEC, FIND
		// and KEYASSIGN, and they come in groups by keyword. Keep this wording in step with any
		// parser code that picks these keys.
		properties.put("431", "incorrect EVAL command is used.");
		properties.put("432", "wrong message box type selected.");
		properties.put("433", "meta-variable incorrectly used.");
		properties.put("434", "variable name length exceeded.");
		properties.put("435", "Already existed variable.");
		properties.put("436", "incorrect environment variable used.");
		properties.put("437", "unknown message box type used.");
		properties.put("438", "unknown time function type used.");
		properties.put("439", "not-connected database name is used.");
		properties.put("440", "incorrect EXEC command statement used.");
		properties.put("441", "other variable type being used.");
		properties.put("442", "compound key can only be used by INDEX in FIND statement.");
		properties.put("444", "unknown parameter of PRINT statement used.");
		properties.put("445", "unknown parameter of SYSTEM statement used.");
		// The limits quoted in these texts (20 digits, 4096 characters, 80 characters) are wording
		// only. Nothing in this class checks or enforces them, so changing a limit elsewhere means
		// editing the sentence here by hand.
		properties.put("446", "maximum length of number 20 exceeded.");
		properties.put("447", "maximum length of character constant 4096 exceeded.");
		properties.put("448", "access to a file or a directory denied.");
		properties.put("449", "maximum length of file name 80 exceeded.");
		properties.put("451", "use of quotation mark incorrectly used.");
		properties.put("452", "print request failed.");
		properties.put("453", "F1 and F10 are function keys that are not usable in KEYASSIGN statement.");
		properties.put("454", "unable to use INPUTSEQ statement in KEYASSIGN command statement.");
		properties.put("455", "comment block not closed.");
		// Keys from 501 onward cover runtime stack and name-length limits, then built-in function
		// argument checks and embedded-query statement errors up to 548.
		properties.put("501", "stack overflow");
		properties.put("502", "stack underflow");
		properties.put("503", "database name overflow");
		properties.put("504", "table name overflow");
		properties.put("506", "the first parameter of IsOpenFile() is not a character or does not exist.");
		properties.put("507", "the user ID of SendMessage() is not a character or does not exist.");
		properties.put("508", "the message of SendMessage() is not a character or does not exist.");
		// The -9..+9 range appears only inside the text. Whatever code checks the rounding
		// position has to agree with it, because this entry holds no logic.
		properties.put("509", "assignment of number place in round()/trunc() should be within a range of -9..+9.");
		properties.put("510", "menu string incorrectly used.");
		properties.put("511", "sub menu can be registered after POPUP menu is registered.");
		properties.put("512", "the menu is already registered. please delete and re-register to modify.");
		properties.put("513", "the value of CASE is duplicated.");
		properties.put("514", "function declaration is duplicated.");
		properties.put("515", "unable to run SYSTEM() function. check the path of MRRDOS.PIF/sysdir.");
		properties.put("516", "unable to run WINEXEC(). check the PATH.");
		properties.put("517", "maximum loading number of .DLL is 20.");
		properties.put("518", "LibLoad() function couldn't load .DLL files. Check the PATH.");
		properties.put("519", "the function is not declared.");
		properties.put("520", "function can only be defined as a void type(ver 1.5).");
		// The example date format sits inside the literal with escaped quote characters around it.
		// Any change to the quoting must keep the Java escapes balanced, or the class will not
		// build.
		properties.put("521", "should be formed like \"\"1997/12/01\"\" to convert a string into a date type.");
		properties.put("522", "should be a string composed of less than 15 valid figures to convert a string into a number type.");
		properties.put("523", "should be formed like \"\"14:33:52\"\" to convert a string into a time type.");
		properties.put("524", "date type cannot be converted into the time type.");
		properties.put("525", "time type cannot be converted into the date type.");
		properties.put("526", "date and time types are not convertible to each other.");
		properties.put("527", "TextRead()/TextWrite(): file name and mode should be the string type in the read/write file method.");
		properties.put("528", "Variables have to be the string type in TextRead()");
		properties.put("529", "No file was found by TextRead().");
		// The 32K limit for the text-reading function is stated here, and again under 12600. Both
		// entries have to be edited together if the limit changes.
		properties.put("530", "Reading target file in TextRead() is too large(can use only under 32K).");
		properties.put("531", "File can not be opened in TextRead(). Confirm the file name or its mode.");
		properties.put("532", "File can not be opened in TextWrite(). Confirm the file name or its mode.");
		properties.put("539", "Maximum number of function is 256.");
		properties.put("540", "Argument number of function is incorrect.");
		properties.put("541", "Host variable inside the ESQL sentence is not valid.");
		properties.put("542", "DECLARE statement is required in the ESQL sentence.");
		properties.put("543", "CURSOR FOR statement is required in the ESQL sentence.");
		properties.put("544", "FETCH statement is required in the ESQL sentence.");
		properties.put("545", "INTO statement is required in the ESQL sentence.");
		properties.put("546", "CLOSE statement is required in the ESQL sentence.");
		properties.put("547", "Cursor name is incorrect in the ESQL sentence.");
		properties.put("548", "The parameter name does not exit.");
		// Keys in the 800s are mixed: a default document name, titles for error dialogs, and
		// errors about binary-large-object fields and data sources.
		properties.put("800", "Noname");
		properties.put("801", "Cannot find a cursor used in the Fetch statement.");
		properties.put("802", "Script Execution Error");
		properties.put("803", "There should only be one BLOB type field in the SELECT clause to get BLOB data.");
		properties.put("804", "Report Viewer Error");
		properties.put("805", "Selected field is not a BLOB field.");
		properties.put("806", "Failed to connect to the service source.");
		properties.put("807", "Data source does not exist or is not found.");
		properties.put("808", "Report Designer Error");
		properties.put("809", "Not allowed to mix ordinary fields with a BLOB field in SELECT clause.");
		// Titles under 1000 and 1001 repeat wording found under 804 and 808. These are separate
		// entries that happen to hold similar text.
		properties.put("1000", "Report Viewer Error");
		properties.put("1001", "Report Designer");
		properties.put("1003", "The query string exceeds 1MB");
		// Keys 1101 to 1120 are short captions for viewer actions such as open, save, print, zoom
		// and page movement. They can serve as labels, not as error sentences.
		properties.put("1101", "Open");
		properties.put("1102", "Save");
		properties.put("1103", "Print");
		properties.put("1104", "Table of Contents");
		properties.put("1105", "Zoom In");
		properties.put("1106", "Zoom Out");
		properties.put("1107", "First Page");
		properties.put("1108", "Previous Page");
		properties.put("1109", "Next Page");
		properties.put("1110", "Last Page");
		properties.put("1111", "Next Document");
		properties.put("1112", "Previous Document");
		properties.put("1113", "Stop Reporting");
		properties.put("1114", "View as Excel");
		properties.put("1115", "View as Word");
		properties.put("1116", "View as PowerPoint");
		properties.put("1117", "View as HWP");
		properties.put("1118", "View as PDF");
		properties.put("1119", "Exit");
		properties.put("1120", "Help");
		// Keys in the 2000s cover page-jump and zoom-ratio input errors, together with the title
		// "Find String".
		properties.put("2004", "Wrong page number.");
		properties.put("2005", "Goto Page Error");
		properties.put("2006", "Invalid User Defined Ratio");
		properties.put("2007", "User Defined Ratio Error");
		properties.put("2008", "Find String");
		// The 10000 range begins with window, file-dialog and memory failures. Some texts, such as
		// key 10003, end with "Error #" and no placeholder, so a number would have to be appended
		// by the caller.
		properties.put("10000", "Failed to create a window.");
		properties.put("10001", "Couldn't open a file while dialog box is on.");
		properties.put("10002", "Failed to allocate memory.");
		properties.put("10003", "GetOpenFileName() returned Error #");
		// This pattern has two %s placeholders. Passing arguments in the wrong order swaps the two
		// names in the finished sentence without any error.
		properties.put("10006", "The file being used from %s, named %s, does not exist.");
		properties.put("10007", "File %s, is already opened. Unable to re-open the file by dialog.");
		properties.put("10008", "File %s, requested for SAVE, does not exist.");
		properties.put("10009", "File %s, requested for CLOSE, does not exist.");
		properties.put("10010", "File %s, requested for CLOSE_NS, does not exist.");
		properties.put("10011", "File %s, requested for CLOSEDLALOG, does not exist on the dialog.");
		properties.put("10012", "At %s, set as a system directory(sysdir) %s, is not valid.");
		properties.put("10013", "%s, set as a dbpath, is not valid.");
		// Keys 10014 to 10018 spell out the allowed order of two file operations named in
		// capitals. The rules appear only as text here.
		properties.put("10014", "File %s is already opened. Unable to perform MAKEFORM or FREEZE with the opened file.");
		properties.put("10015", "Once MAKEFORM is performed on a file, it's not possible to run MAKEFORM on the file again.");
		properties.put("10016", "Once FREEZE is performed on a file, it's not possible to run MAKEFORM on the file.");
		properties.put("10017", "Once FREEZE is performed on a file, it's not possible to run FREEZE on the file again.");
		properties.put("10018", "Unable to perform MAKEFORM or FREEZE with the same name.");
		properties.put("10019", "The file is already opened.");
		// Keys in the 10100 to 10300 range report text-layout and caret-movement failures. Several
		// start with an upper-case routine label in capitals, followed by a colon.
		properties.put("10100", "Size of a paragraph is too large. Please divide the paragraphs!");
		properties.put("10101", "Exceeds the maximum number of characters in the left/right scrollable TextFrame. Exceeded input characters are to be cut from the end.");
		properties.put("10102", "HTEPARAG(_RestoreYou) : Special Object Error.");
		properties.put("10200", "HTEFRAME(_MoveCaret) : Caret Movement Error");
		properties.put("10201", "Unable to perform left-right alignment in the left/right scrollable TextFrame.");
		properties.put("10202", "HTEFRAME(_ReplaceString) :  ReplaceString() Error.");
		properties.put("10203", "HTEFRAME(_SetString) : SetString() Error");
		properties.put("10300", "Unable to perform top-bottom alignment in the top/bottom scrollable TextFrame.");
		properties.put("10400", "The value of date or time is inappropriate.");
		properties.put("10401", "Page number property of object is lost.");
		properties.put("10500", "Report Viewer Demo Version allows to print only the first page of a report.");
		properties.put("10501", "HTEPAGE(_MoveCaret) : Caret Movement Error");
		// The value ends in a space after %s, so the formatted string carries a trailing blank.
		properties.put("10502", "HTEPAGE(NULL POINT ACCESS) : %s ");
		properties.put("10600", "Failed to create a file.");
		properties.put("10601", "Failed to open a file.");
		properties.put("10603", "Failed to write a file.");
		properties.put("10605", "\\'%s\\' file does not exist.");
		// Keys 10700 to 10800 report font, justification and clipboard failures. All of them are
		// complete sentences with no placeholders.
		properties.put("10700", "Failed to create windows font.");
		properties.put("10701", "Failed to load windows font.");
		properties.put("10702", "_SetTextJustification() Error");
		properties.put("10800", "Failed to read contents from the clipboard.");
		// Entries ending in "Continue?" are confirmation questions rather than error reports. Code
		// that uses them is expected to offer a yes or no choice.
		properties.put("10900", "Variables and scripts of objects for grouping are to be deleted. Continue?");
		properties.put("10901", "Variables and scripts of group object are to be deleted. Continue?");
		properties.put("10902", "Unable to delete an object while in the object editing.");
		properties.put("10903", "Choose or double click on OLE object to edit.");
		properties.put("10904", "Grouping is to be done only when more than two objects are selected.");
		properties.put("10905", "Failed to group.");
		properties.put("10906", "Failed to ungroup.");
		properties.put("10907", "Variable is given to an unselected object.");
		properties.put("10908", "It's not possible to copy part from two or more objects.");
		properties.put("10909", "Unable to insert part-selected objects into a TextFrame.");
		properties.put("10910", "Variables and scripts are not possible to perform undo.");
		properties.put("10911", "Pasting a paragraph can be done when a TextFrame or table is selected or contains a cursor.");
		properties.put("10912", "An object which already contains another object can not be inserted into a TextFame.");
		// The 11000 block starts with print-range checks and then moves to editing-window
		// messages.
		properties.put("11000", "More than one page should be printed.");
		properties.put("11001", "The start and end page number does not match with the file.");
		// The embedded \n splits the message into two lines when it is displayed. A caller that
		// puts this text on one line, such as a log line, will still see the newline.
		properties.put("11100", "Contents of %s have been changed.\nDo you want to save?");
		properties.put("11101", "Pages are to be deleted permanently, Continue?");
		properties.put("11102", "Unable to print a file by script in the Report Viewer Demo Version.");
		properties.put("11103", "Unable to set up a printer by script in the Report Viewer Demo Version.");
		properties.put("11104", "Only the first page is allowed to print in the Report Viewer Demo Version.");
		properties.put("11105", "Unable to close a file without saving, due to related files. Please close the related files first.");
		properties.put("11106", "Failed to create %s file.");
		properties.put("11107", "Failed to lock on to the windows global memory.");
		properties.put("11108", "EDITWIN(CMInsertPage) : Page Creation Error.");
		properties.put("11109", "Page Delete Error.");
		properties.put("11110", "Since it's in the TextFrame hiding mode, page TextFrames from the file %s are not readable.");
		properties.put("11111", "Unable to open the global memory.");
		properties.put("11112", "Unable to read HANA file due to being in the TextFrame hiding mode.");
		properties.put("11113", "Unable to read HWP files due to being in the TextFrame hiding mode.");
		properties.put("11114", "Unable to read TEXT files due to being in the TextFrame hiding mode.");
		properties.put("11115", "Editing graph is only possible after selecting a graph or cells of a table.");
		properties.put("11116", "Number of rows or columns can not exceed 16.");
		properties.put("11117", "String not found.");
		properties.put("11118", "Unable to give a format to string variables or different types of variables.");
		properties.put("11119", "Failed to read a bitmap file %s.");
		// The single %d takes an integer page number. Formatting with 7 gives "7 page does not
		// exist."
		properties.put("11120", "%d page does not exist.");
		properties.put("11121", "Variables with duplicated name are to be deleted automatically. Read without variable or script?");
		properties.put("11122", "EDITWIN(CMBlockRead) : Page Creation Error.");
		properties.put("11123", "You may convert to the Chinese character when a cursor is on Korean character.");
		properties.put("11124", "The page does not exist.");
		properties.put("11200", "File %s is already opened. Save as another name.");
		properties.put("11201", "EDITWIN2(_SelectHDC) : Error");
		properties.put("11202", "EDITWIN2(_ReleaseHDC) : Error");
		properties.put("11203", "FileDialog returned Error #");
		properties.put("11204", "EDITWIN2(_PageDown) : Page Create Error.");
		properties.put("11205", "EDITWIN2(_ReadHWP) : Page Create Error.");
		properties.put("11206", "EDITWIN2(_ReadHana) : Page Create Error.");
		properties.put("11207", "EDITWIN2(_OpenFile) : Page Creation Error.");
		properties.put("11208", "EDITWIN2(_OpenStyle) : Page Create Error.");
		properties.put("11209", "Failed to save a file. Check your disk space.");
		properties.put("11210", "Unable to save an executable file.");
		// Holds exactly the same sentence as key 11117. Both keys return identical text.
		properties.put("11300", "String not found.");
		properties.put("11301", "Only number can be entered.");
		properties.put("11302", "Page number is inappropriate. Please enter agian.");
		properties.put("11303", "Only the number bigger than 0 can be entered.");
		// Keys 11304 to 11306 state numeric limits for table rows, columns, cells and inner lines.
		// The numbers are in the wording only.
		properties.put("11304", "Number of columns or rows can not exceed 80.");
		properties.put("11305", "Number of cells in a table can not exceed 4000.");
		properties.put("11306", "Number of inner lines can not exceed 80.");
		properties.put("11307", "Name of a variable must be a combination of characters, characters and numbers starting with a underbar(_) or a underbar character.");
		properties.put("11308", "An error has occured while printing. Check your printer.");
		properties.put("11309", "Unable to change #, .(,), yy, mm, dd, hh, ss, AM/PM, etc.");
		// The 25% to 400% range and the 0 to 255 range under 11311 are fixed in the text. Input
		// checks elsewhere have to keep the same bounds for the message to stay true.
		properties.put("11310", "Magnification must be between 25% and 400%.");
		properties.put("11311", "Only the number from 0 to 255 can be entered.");
		// Keys 11400 to 11404 give allowed ranges for color, pattern, line style, line thickness
		// and font size. Each one names its lower and upper bound in words.
		properties.put("11400", "You may choose a color between 1 and 16.");
		properties.put("11401", "You may choose a background pattern between 1 and 7.");
		properties.put("11402", "You may choose a line style between 1 and 6.");
		properties.put("11403", "You may choose a line thickness between 1 and 6.");
		properties.put("11404", "You may choose a size of font between 4 and 127.");
		properties.put("11405", "X-axis:Y-axis movement length need to be given as milimeter based.");
		properties.put("11406", "Size of width:height needs to be given as milimeter based.");
		properties.put("11407", "Variable already exist.");
		properties.put("11500", "Failed to draw bitmap.");
		properties.put("11501", "Unable to draw more continuous free line.");
		// Contains a %s placeholder, a \n line break and a quoted ':' separator. The ':' is part
		// of the instruction shown to the user, not a format marker.
		properties.put("11600", "Can not find an item %s. Should be pre-registered as an item to change the chosen value in the  list box.\nUse values separated by ':' to change the contents of the item.");
		properties.put("11601", "List box does not support multi-selection.");
		properties.put("11602", "Item %s does not exist.");
		properties.put("11700", "A diagonal line of table can not be a double line.");
		properties.put("11800", "Unable to merge lines.");
		properties.put("11801", "Able to merge cells when they are continuously located and their outer lines are not separated.");
		// This question relies on a three-way choice. 'Yes' and 'No' are named inside the text, so
		// the dialog that shows it must offer buttons with those labels.
		properties.put("11900", "Select 'Yes' for deleting all Table and select 'No' for deleting cell contents.");
		properties.put("11901", "All contents will be deleted. Prceed dividing cells?");
		properties.put("11902", "Able to divide cells when a cursor is in a cell or cells are selected.");
		properties.put("11903", "The size of a table is bigger than the maximum page size of Report Viewer.");
		properties.put("11904", "Able to merge into a line after two lines are selected.");
		properties.put("11905", "Able to merge into a line after selecting two lines that point the same direction");
		properties.put("11906", "Able to insert into a row which is selected or contains a cursor and when top and bottom lines are not separated.");
		properties.put("11907", "Able to insert into a column which is selected or contains a cursor and when left and right lines are not separated.");
		properties.put("11908", "Able to delete a row which is selected or contains a cursor and when top and bottom lines are not separated.");
		properties.put("11909", "Unable to delete all rows in a table. If you would like to delete the table, select the table, then delete.");
		properties.put("11910", "Able to delete a column which is selected or contains a cursor and when left and right lines are not separated.");
		properties.put("11911", "Unable to delete all columns in a table. If you would like to delete the table, select the table, then delete.");
		properties.put("11912", "If the line is deleted it may destroy the structure of the table. Please delete in the order that does not destory the structure of the table.");
		properties.put("11913", "There is a cell which can not be combined. Please change the cells first to delete the line.");
		properties.put("11914", "Unable to change the size of more than two cells at a time.");
		properties.put("11915", "Unable to copy table line.");
		properties.put("11916", "Unable to copy more than one cell at a time.");
		properties.put("11917", "Able to draw a graph after selecting systematic square cells.");
		properties.put("11918", "To paste as a row, click 'Yes'. To paste as a column, click 'No'.");
		// Stores a font family name, not a message. The same name is stored under 20089 and 21300,
		// so a caller can fetch a font setting through the same lookup.
		properties.put("11919", "Tahoma");
		properties.put("11920", "Up to 50 Inquiry ComboBoxes are allowed to use.");
		properties.put("11921", "Field name is incorrect. Confirm [Field to be displayed in an Inquiry box].");
		properties.put("11922", "Field name is incorrect. Confirm [Field to be applied in an inquiry].");
		// The 80-character file name limit here repeats the one under 449.
		properties.put("12000", "The length of file name can not exceed 80 characters.");
		properties.put("12101", "Scrolling can be performed when FIND is performed.");
		// Keys 12102 to 12158 each start with an upper-case label and a routine name in
		// parentheses, then a colon and a detail. They differ mainly in that routine name, so a
		// key identifies the failing step exactly.
		properties.put("12102", "FGBROKER(_GetFileName) : @ not found.");
		properties.put("12103", "FGBROKER(_GetVarName) : @ not found.");
		properties.put("12104", "FGBROKER(_GetFileVarName) : @ not found.");
		properties.put("12105", "FGBROKER(_GetTblFldName) : :@ not found.");
		properties.put("12106", "The dictionary of file %s is opened.");
		properties.put("12108", "FGBROKER(_FindFldDic) : _FindVarDic(%s) Error");
		properties.put("12109", "FGBROKER(_EndFind) : _FindVarDic(%s) Error");
		properties.put("12110", "FGBROKER(_RunOtherScript) : _FindVarDic(%s) Error");
		properties.put("12111", "FGBROKER(_GetVariables) : _FindVarDic(%s) Error");
		properties.put("12112", "FGBROKER(_OpenStyle) : _FindVarDic(%s) Error");
		properties.put("12113", "FGBROKER(_CloseVarDic) : _FindVarDic(%s) Error");
		properties.put("12114", "FGBROKER(_SaveVarDic) : _FindVarDic(%s) Error");
		properties.put("12115", "FGBROKER(_AppendVarDic) : _FindVarDic(%s) Error");
		properties.put("12116", "FGBROKER(_ChangeFileName) : _FindVarDic(%s) Error");
		properties.put("12117", "FGBROKER(_GetVariableType) : _FindVarDic(%s) Error");
		properties.put("12118", "FGBROKER(_GetScript) : _FindVarDic(%s) Error");
		properties.put("12119", "FGBROKER(_DelExeVar) : _FindVarDic(%s) Error");
		properties.put("12120", "FGBROKER(_DelFExeVar) : _FindVarDic(%s) Error");
		properties.put("12121", "FGBROKER(_AssignKey) : _FindVarDic(%s) Error");
		properties.put("12122", "FGBROKER(_DeleteKey) : _FindVarDic(%s) Error");
		properties.put("12123", "FGBROKER(_RunKeyObjectCode) : _FindVarDic(%s) Error");
		properties.put("12124", "FGBROKER(_AddFunc) : _FindVarDic(%s) Error");
		properties.put("12125", "FGBROKER(_DelFunc) : _FindVarDic(%s) Error");
		properties.put("12126", "FGBROKER(_IsScriptFunc) : _FindVarDic(%s) Error");
		properties.put("12127", "FGBROKER(_RunFuncObjectCode) : _FindVarDic(%s) Error");
		properties.put("12128", "FGBROKER(_AssignInputSequence) : _FindVarDic(%s) Error");
		properties.put("12129", "FGBROKER(_DeleteInputSequence) : _FindVarDic(%s) Error");
		properties.put("12130", "FGBROKER(_FindNextInputVar) : _FindVarDic(%s) Error");
		properties.put("12131", "FGBROKER(_FindPrevInputVar) : _FindVarDic(%s) Error");
		properties.put("12132", "FGBROKER(_RunScript) : _FindVarDic(%s) Error");
		properties.put("12133", "FGBROKER(_AddFindVar) : _FindVarDic(%s) Error");
		properties.put("12134", "FGBROKER(_DelFindvar) : _FindVarDic(%s) Error");
		properties.put("12135", "FGBROKER(_ScrollPage) : _FindVarDic(%s) Error");
		properties.put("12136", "FGBROKER(_RunOtherScript) : _FindVarPtr(%s) Error");
		properties.put("12137", "FGBROKER(_DelExeVar) : _FindVarPtr(%s) Error");
		properties.put("12138", "FGBROKER(_DelFExeVar) : _FindVarPtr(%s) Error");
		properties.put("12139", "FGBROKER(_RunScript) : _FindVarPtr(%s) Error");
		properties.put("12140", "FGBROKER(_ChangeCurPath) (%s)Error");
		// From here to 12158 the pattern carries three %s placeholders inside the parentheses.
		// Three arguments must be supplied in order.
		properties.put("12141", "FGBROKER(_GetFieldType) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12142", "FGBROKER(_GetFValue) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12143", "FGBROKER(_PutFValue) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12144", "FGBROKER(_DelFExeVar) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12145", "FGBROKER(_SetCommitFind) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12146", "FGBROKER(_IsCommitFind) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12147", "FGBROKER(_Commit) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12148", "FGBROKER(_CommitDelete) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12149", "FGBROKER(_CommitVerify) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12150", "FGBROKER(_AddFindVar) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12151", "FGBROKER(_DelFindVar) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12152", "FGBROKER(_GetFindIndex) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12153", "FGBROKER(_IsFindScript) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12154", "FGBROKER(_DeleteAllData) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12155", "FGBROKER(_AvailFindData) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12156", "FGBROKER(_PutFindIndex) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12157", "FGBROKER(_GetTableSize) : _FindFldDic(%s, %s, %s) Error");
		properties.put("12158", "FGBROKER(_PageNumber) : _FindFldDic(%s, %s, %s) Error");
		// Keys 12159 to 12185 explain why a script variable, file or command could not run or was
		// run. They are built from %s placeholders filled with file and variable names.
		properties.put("12159", "%s not available.");
		properties.put("12160", "No file name exists before the variable %s.");
		properties.put("12161", "The variable %s is included by the file %s. The file is not opened.");
		properties.put("12162", "No such variable falls under the meta-variable %s.");
		properties.put("12163", "In the table %s, the field %s does not exist.");
		properties.put("12164", "%s record does not match with the input conditions.");
		properties.put("12165", "DELETE condition in COMMIT is not valid since there is no FIND in the %s table %s.");
		properties.put("12166", "Unable to give conditions to COMMIT because there is no FIND in the %s table %s.");
		properties.put("12167", "The file %s to execute a  EXEC(P) command is not opened.");
		properties.put("12168", "The variable %s to execute a EXEC(P) command does not have an object. Only the variables which have objects may use a EXEC(P) command.");
		properties.put("12169", "The picture file %s pointed by LoadImage function does not exist.");
		properties.put("12170", "The file %s is not opened to SAVE.");
		properties.put("12171", "The file %s is not opened to print.");
		properties.put("12172", "The file %s to perform a RUN command is not opened.");
		properties.put("12173", "The variable %s to perform a RUN command is not opened.");
		properties.put("12174", "The variable %s to perform a RUN command does not have an object. RUN command only can be used at variables having objects.");
		// This entry has four placeholders in a row, two for names and two for counts, with a \n
		// before the second sentence. Arguments must match that exact sequence.
		properties.put("12175", "Since a record is occurred from the table(%s), the script of the variable(%s) has run.\n'#' is being used in the script and the FIND SIZE is %i, hence it will be executed %i times repeatedly.");
		properties.put("12176", "The value of a variable (%s) has changed, hence the script of the variable(%s) is executed.");
		properties.put("12177", "Since the file (%s) has the value changed variable (%s), the script of the variable (%s) has run.");
		properties.put("12178", "The script of the variable (%s) is executed.");
		properties.put("12179", "The script of the variable (%s) is executed since it is set to run on opening.");
		// Keys 12180 and 12182 are short labels with one %s, such as a function key or function
		// name in parentheses. They read as captions, not sentences.
		properties.put("12180", "Function Key (%s)");
		properties.put("12181", "The script of %s is executed.");
		properties.put("12182", "Function (%s)");
		properties.put("12183", "%s menu not found");
		properties.put("12184", "The file %s to perform a RUN command is not opened. Can not use a script like 'run variable@variable;'.");
		properties.put("12185", "The file %s to execute a READBLOCK command is not opened.");
		// Keys 12300 to 12309 cover database-close prompts and script execution error reports that
		// insert file names, variable names and line numbers.
		properties.put("12300", "All opened files which use a RAIMA database need to be closed. Continue?");
		properties.put("12301", "All opened files which use a Miraro database need to be closed.");
		properties.put("12302", "Unable to use databases apart from _docman_, insa, jp, tele, ncard.");
		properties.put("12303", "Execution Error by the variable <%s>\n\n%s");
		properties.put("12304", "File name <%s>\nExecution Error by the variable <%s>\n\n%s");
		properties.put("12305", "%s is not valid.");
		properties.put("12306", "An error occurred at the line %d by the variable <%s>\n\n%s\n%s");
		properties.put("12307", "File Name <%s>\nThe %d line Error of Variables <%s>\n\n%s\n%s");
		properties.put("12308", "Variable: %s (File:%s)\n\n%s");
		properties.put("12309", "File %s already exists.\n\nChange the existing file?");
		// The 12400 to 12510 range reports mismatches between variable types and field
		// definitions, and length truncation.
		properties.put("12400", "The value type of %s variable is incorrect.");
		properties.put("12401", "FGVarDic(_SaveYou2) : Failed to open the file %s.");
		properties.put("12500", "FGFIEDIC(_GetValue) : The field name %s does not exist in the field dictionary.");
		properties.put("12501", "FGFIEDIC(_PutValue) : The field name %s does not exist in the field dictionary.");
		properties.put("12502", "FGFIEDIC(_PutValue) : The field type and the specified variable type are different.");
		properties.put("12503", "FGFIEDIC(_ChangeValue) : The field name %s does not exist in the field dictionary.");
		// The order of arguments is integer, integer, string. With 10, 12 and "NAME", the text
		// says SIZE is 10, so no value can be given on 12 of the field NAME.
		properties.put("12504", "SIZE specified in the FIND clause is %d, hence it's not possible to give a value on %d of the field %s.");
		properties.put("12505", "Record %d is not yet entered, hence it's not possible to give a value on %d.");
		properties.put("12506", "The length of the field %s is %d hence all values over this limit will be cut to be modified.");
		properties.put("12507", "The length of the field %s is %d hence all values over this limit will be cut to be inputted.");
		properties.put("12508", "FGFIEDIC(_PackRecord) : A value %d larger than a length %d in the field %s exists.");
		properties.put("12509", "FGFIEDIC(_PackRecord) : _Type is defined as %c in the field %s");
		properties.put("12510", "FGFIEDIC(_ChangeValue) : The type of the field and the specified variable are different.");
		// Keys 12600 to 12701 cover text-read size limits, memory allocation, division by zero and
		// type casting. The division text repeats the one under 416.
		properties.put("12600", "Unable to read a part from the point where exceeds 32K of a file size in a TEXTREAD() method.");
		properties.put("12601", "Failed to allocate memory.");
		properties.put("12700", "Unable to divide by 0.");
		properties.put("12701", "Type casting has run in an inappropriate manner.");
		// Keys 12800 to 12904 cover communication port and script file opening, overwrite
		// confirmation, permission and file-dialog reply errors.
		properties.put("12800", "Already Opened Comm");
		properties.put("12801", "Comm open error %s");
		properties.put("12802", "%s script file open error");
		properties.put("12900", "%s\nThe file already exists.\nChange the existing file?");
		properties.put("12901", "Permission denied.");
		properties.put("12902", "Please register localhost to a file %s.");
		properties.put("12903", "KFILEDLG(CBFindNext) : Find Next Reply Error");
		properties.put("12904", "KFILEDLG(CBAccess) : Access Reply Error");
		// Keys 13400 to 13409 share one upper-case label followed by a routine name in parentheses
		// and ": Error". Only the routine name tells the entries apart.
		properties.put("13400", "DOHSBUFF(IsUnderFlow) : Error");
		properties.put("13401", "DOHSBUFF(GetFileSwap) : Error");
		properties.put("13402", "DOHSBUFF(PutFileSwap) : Error");
		properties.put("13403", "DOHSBUFF(PutLoadFileBlock) : Error");
		properties.put("13404", "DOHSBUFF(GetLoadFileBlock) : Error");
		properties.put("13405", "DOHSBUFF(EndFileCheck) : Error");
		properties.put("13406", "Insufficient memory due to other application programs.");
		properties.put("13407", "DOHSBUFF(GetChar) : Error");
		properties.put("13408", "DOHSBUFF(seekg) : Error");
		properties.put("13409", "DOHSBUFF(seekp) : Error");
		// Keys 13500 to 13532 are file and directory operation failures. Simple forms with one %s
		// come first, then fixed routine-labelled entries from 13516 on.
		properties.put("13500", "Permission denied.");
		properties.put("13501", "The same directory or file name already exists.");
		properties.put("13502", "%s does not exist.");
		properties.put("13503", "%s is not an emtpy directory.");
		properties.put("13504", "%s is not a file but directory.");
		properties.put("13505", "Couldn't open %s.");
		properties.put("13506", "Couldn't change the name of %s.");
		properties.put("13507", "Couldn't delete %s.");
		properties.put("13508", "The name of %s is incorrectly specified.");
		properties.put("13509", "%s is a mounted directory, hence can not be deleted.");
		properties.put("13510", "Unable to make a directory of %s");
		properties.put("13511", "Failed to perform chdir('%s').");
		properties.put("13512", "Failed to perform rmdir('%s').");
		properties.put("13513", "Parameters in system command clause are not defined correctly.");
		properties.put("13514", "Failed to allocate memory in server.");
		properties.put("13515", "%s is not a remote file name.");
		properties.put("13516", "DOHSDIR(s_acc) : Error");
		properties.put("13517", "DOHSDIR(s_mkdir) : Error");
		properties.put("13518", "DOHSDIR(s_chdir) : Error");
		properties.put("13519", "DOHSDIR(s_rmdir) : Error");
		properties.put("13520", "Must be declared as a remote file(REMOTE_FILE) to run this function.");
		properties.put("13521", "DOHSDIR(s_copy) : Error");
		properties.put("13522", "%s name error");
		properties.put("13523", "DOHSDIR(s_ren) : Error");
		properties.put("13524", "DOHSDIR(s_del) : Error");
		properties.put("13525", "DOHSDIR(Read_Dir_List) : Error");
		properties.put("13526", "DOHSDIR(CBDirFirst) : Error");
		properties.put("13527", "DOHSDIR(CBDirNext) : Error");
		properties.put("13528", "DOHSDIR(Read_File_List) : Error");
		properties.put("13529", "DOHSDIR(CBFileFirst) : Error");
		properties.put("13530", "DOHSDIR(CBFileNext) : Error");
		properties.put("13531", "DOHSDIR(Remote_GetCurDir) : Error");
		properties.put("13532", "DOHSDIR(CBGetCurDir) : Error");
		// Keys 13600 to 13607 use another label in the same routine-plus-": Error" form, with one
		// general failure sentence at 13601.
		properties.put("13600", "DOHSLIB(create) : Error");
		properties.put("13601", "Fatal error occurred in windows.");
		properties.put("13602", "DOHSLIB(open) : Error");
		properties.put("13603", "DOHSLIB(close) : Error");
		properties.put("13604", "DOHSLIB(chsize) : Error");
		properties.put("13605", "DOHSLIB(~dohstreambuf) : Error");
		properties.put("13606", "DOHSLIB(ProcRF_Open) : Error");
		properties.put("13607", "DOHSLIB(ProcRF_Read) : Error");
		// Keys 13700 to 13707 differ only by the numeric type named inside the operator text.
		// Together they give one entry per read type, from short through double.
		properties.put("13700", "DOHSOPER(operator>> (short&)) : Error");
		properties.put("13701", "DOHSOPER(operator>> (unsigned short&)) : Error");
		properties.put("13702", "DOHSOPER(operator>> (int&)) : Error");
		properties.put("13703", "DOHSOPER(operator>> (unsigned int&)) : Error");
		properties.put("13704", "DOHSOPER(operator>> (long&)) : Error");
		properties.put("13705", "DOHSOPER(operator>> (unsigned long&)) : Error");
		properties.put("13706", "DOHSOPER(operator>> (float&)) : Error");
		properties.put("13707", "DOHSOPER(operator>> (double&)) : Error");
		properties.put("13800", "DOHSRDWR(read) : Error");
		properties.put("13801", "DOHSRDWR(write) : Error");
		// Keys 13900 to 13902 are database confirmation questions. The last two begin with a
		// sentence, then move to the question after a \n.
		properties.put("13900", "All data in the database will be deleted. Continue?");
		properties.put("13901", "This command was not canceled in the database configuration dialog box.\nWould you like to connect the DBF file %s.dbf to a database?");
		properties.put("13902", "This command was not canceled in the database configuration dialog box.\nWould you like to disconnect the table %s from a database?");
		// Keys 14000 to 14002 report network setup failures, such as a missing port definition or
		// a socket that could not be created.
		properties.put("14000", "No Miraro port defined in the file services exists.");
		properties.put("14001", "Please use unsigned protocols.");
		properties.put("14002", "Unable to make a socket.");
		// The %d is followed directly by "th", so the ordinal suffix is fixed. Formatting with 12
		// gives "the 12th line", and the two %s values then appear on separate lines after a blank
		// line.
		properties.put("15000", "An error has occurred in the %dth line of the script\n\n%s\n%s");
		properties.put("15001", "script error");
		properties.put("15002", "run-time error occurred\n%s");
		properties.put("15003", "run-time error");
		properties.put("15004", "not supported command.");
		properties.put("15005", "unable to find the host variable %s.");
		// The 20000 block mixes window titles, status bar texts, tooltip-style descriptions and
		// error sentences. Several captions repeat ones stored under lower keys.
		properties.put("20000", "Edit");
		properties.put("20001", "Noname00");
		properties.put("20002", "Unable to read a HostIP in the Rdviewer50.ini file.");
		properties.put("20003", "Unable to download the requested file from a server.");
		properties.put("20004", "Report Designer");
		properties.put("20005", "Unable to check file version due to a connection failure with a server. Continue current job with a local file.");
		properties.put("20007", "Standard");
		properties.put("20008", "System Error");
		properties.put("20009", "Report Designer Viewer Error");
		properties.put("20010", "Report Designer Viewer Error(Debugging)");
		properties.put("20011", "Host Database Error");
		properties.put("20012", "Ready");
		properties.put("20013", "Save file");
		properties.put("20014", "Open dialog box with a new name.");
		properties.put("20015", "Print current document");
		properties.put("20016", "Open printer configuration dialog box.");
		properties.put("20017", "Zoom In the screen");
		properties.put("20018", "Zoom Out the screen");
		properties.put("20019", "Goto the first page.");
		properties.put("20020", "Goto the previous page.");
		properties.put("20021", "Goto the next page.");
		properties.put("20022", "Goto the last page.");
		properties.put("20023", "Help");
		// Another font family name, stored again under 20088. Like 11919 it is a setting value,
		// not message text.
		properties.put("20024", "Times New Roman");
		// The %s comes first, followed by two line breaks, then %d for a count before the fixed
		// words.
		properties.put("20026", "%s\n\n%d Create Page");
		properties.put("20027", "Creating report in progress.\nPlease wait.");
		properties.put("20028", "Next Page");
		properties.put("20029", "Previous Page");
		properties.put("20030", "Zoom In");
		properties.put("20031", "Zoom Out");
		properties.put("20032", "Print");
		properties.put("20033", "Print Configuration");
		properties.put("20034", "Save File");
		properties.put("20035", "Unable to save file in the free distribution plug-in version.");
		properties.put("20037", "Report Viewer Print");
		properties.put("20038", "Create Report");
		properties.put("20040", "This is the last page.");
		properties.put("20041", "This is the first page.");
		properties.put("20042", "Save As");
		// This is a file-dialog filter list: a description and a wildcard pattern separated by
		// '|', one pair after another, closed by a doubled '|'. This entry holds a single pair.
		properties.put("20043", "Text file (*.txt)|*.txt||");
		properties.put("20044", "Miraro file (*.mrr)|*.mrr|Microsoft Excel file (*.xls)|*.xls|Text file (*.txt)|*.txt|Miraro file (*.mrrml)|*.mrrml||");
		properties.put("20046", "Unable to convert a database source name.");
		properties.put("20047", "Creating Report...");
		properties.put("20048", "Press F1 for help");
		// A leading \n puts a blank line above the text when displayed. The same layout appears in
		// other progress messages such as 20053 and 21119.
		properties.put("20049", "\nCreating report in progress. Please wait for a moment.");
		properties.put("20050", "Report Creation");
		properties.put("20051", "Save File");
		properties.put("20052", "This document was made from the Report Designer demo version.");
		properties.put("20053", "\nConnecting to database. Please wait..");
		properties.put("20056", "Report Designer");
		// Both placeholders are integers and the value keeps a space at each end. Formatting with
		// 3 and 10 gives " Page 3/10 " with the spaces kept.
		properties.put("20062", " Page %d/%d ");
		properties.put("20066", "Enter a value of parameter first.");
		properties.put("20067", "Enter the value of variable $%d");
		properties.put("20068", "You must insert all parameter values.");
		properties.put("20069", "Error has occurred in the subpage display condition.");
		properties.put("20070", "Unable to process with the specified column type.");
		properties.put("20071", "File name hasn't been set up.");
		properties.put("20072", "Server IP hasn't been set up.");
		properties.put("20073", "Login hasn't been set up.");
		properties.put("20074", "%s does not exist.");
		properties.put("20075", "Unable to find the executable file data.");
		// This filter list has five description and pattern pairs. The last pair uses a match-all
		// wildcard, and the list closes with the doubled '|'.
		properties.put("20078", "Report Designer File (*.mrd)|*.mrd|Miraro File (*.mrr)|*.mrr|Report Designer Project File (*.mrp)|*.mrp|Miraro File (*.mrrml)|*.mrrml|All Files (*.*)|*.*||");
		properties.put("20079", "Unable to find the data file from the MRP file.");
		properties.put("20081", "Data field was incorrectly mapped.");
		properties.put("20082", "Couldn't delete a tmp file while saving the OLE object.");
		properties.put("20083", "Couldn't save OLE Object.");
		properties.put("20084", "Couldn't create a temp file.");
		properties.put("20085", "On developing");
		properties.put("20087", "Each cell types are different.");
		properties.put("20088", "Times New Roman");
		properties.put("20089", "Tahoma");
		properties.put("20091", "Fatal Error Occurred");
		// Keys 20092 to 20096 are option labels for page selection and column widths, not
		// messages.
		properties.put("20092", "All Pages");
		properties.put("20093", "Odd Pages");
		properties.put("20094", "Even Pages");
		properties.put("20095", "136 columns");
		properties.put("20096", "80 columns");
		properties.put("20097", "Out of User Defined magnification range\nEnter again.");
		// Leading and trailing text around %d is kept as is, including the space before it and the
		// two dots after.
		properties.put("20098", " %d page print ..");
		properties.put("20099", "Syntax Error occurred");
		properties.put("20100", "Syntax Error occurred\nYou need to enter a field name instead of a column name in the summary function");
		// Keys 20101 to 20104 hold hour, minute and second patterns. The plain %2d form pads with
		// a space and the %02d form pads with a zero, so the value 5 becomes " 5" in one and "05"
		// in the other.
		properties.put("20101", "%2dHr%2dMin");
		properties.put("20102", "%02dHr%02dMin");
		properties.put("20103", "%2dHr%2dMin%2dSec");
		properties.put("20104", "%02dHr%02dMin%02dSec");
		// Keys 20105 to 20110 repeat that space versus zero padding for dates. The four-wide forms
		// turn 7 into "   7" with %4d and into "0007" with %04d.
		properties.put("20105", "%2dYr%2dMonth%2dDay");
		properties.put("20106", "%02dYr%02dMonth%02dDay");
		properties.put("20107", "%4dYr%2dMonth%2dDay");
		properties.put("20108", "%04dYr%02dMonth%02dDay");
		properties.put("20109", "%2dMonth%2dDay");
		properties.put("20110", "%02dMonth%02dDay");
		properties.put("20111", "Failed to bring image data.");
		properties.put("20112", "Failed to fetch memo data");
		// Keys 20113 to 20132 report formula and summary function errors. Several take the
		// function name as %s, and their wording counts arguments as first, second and third.
		properties.put("20113", "Report Designer (Summary Error)");
		properties.put("20114", "Unable to bring the data value of [%s.%s].");
		properties.put("20115", "The argument of the summary function are incorrect");
		properties.put("20116", "It's an incorrect function");
		properties.put("20117", "The argument of the function are incorrect");
		properties.put("20118", "The argument of the function %s are incorrect");
		properties.put("20119", "The first argument of the function %s is not a string type.");
		properties.put("20120", "The second argument of the function %s is not a string type.");
		properties.put("20121", "Arguments of the function %s went off the string position and the range of length.");
		properties.put("20122", "The third argument of the function %s  is not a string type.");
		properties.put("20123", "Unable to convert the first argument of the function %s into a date.");
		properties.put("20124", "Unable to convert the second argument of the function %s into a date.");
		properties.put("20125", "Unable to convert the type of the third argument of %s function.");
		properties.put("20126", "The first argument of the function %s is invalid.");
		properties.put("20127", "The second argument of the function %s is invalid.");
		// Keys 20128 and 20129 report date range and date conversion problems. Neither has a
		// placeholder.
		properties.put("20128", "The starting date is after the finishing date.");
		properties.put("20129", "The value is not convertible to the date type.");
		properties.put("20130", "Not supported operator");
		properties.put("20131", "Wrong node form");
		properties.put("20132", "Attempted to divide by 0");
		properties.put("20133", "Microsoft Excel File (*.xls)|*.xls|Text File (*.txt)|*.txt||");
		properties.put("20134", "This document is printed by the Report Designer OCX Viewer Demo Version.");
		properties.put("20135", "This document is created by the RDAgent Server Demo Version.");
		properties.put("20136", "It is not enough the number of pages compared to the number of generated barcode");
		properties.put("20137", "It is not enough the number of pages.");
		properties.put("20138", "Matrix data received from the server is a problem with transport. Do you want to receive retransmissions?");
		properties.put("20139", "Enter the background image index value(%d) is greater than the number of generated background image(%d)");
		// Keys 20141 to 20144 are short captions next to printer, saving and option-parsing errors
		// that run on to 20164.
		properties.put("20141", "User Defined");
		properties.put("20142", "Change Chart");
		properties.put("20143", "First Page");
		properties.put("20144", "Last Page");
		properties.put("20145", "Default printer hasn't been set for the system\nPlease set printer for a report printing!");
		properties.put("20147", "Unable to save a file in the free OCX distribution version.");
		properties.put("20148", "The parameter option %s is misused.\nUnable to find M, D or S");
		properties.put("20149", "The service(the original data) used in an option /rpmd does not exist");
		properties.put("20150", "The %dth sql sentence used in an option /rpmd is not valid");
		properties.put("20151", "Unable to use BLOB field in a /rpmd option");
		properties.put("20154", "Failed to save the document as a HWP file.");
		properties.put("20155", "Saving a file via OCX method is not supported in the education version.");
		properties.put("20156", "Printing is supported via print button from the viewer toolbar in the education version.");
		properties.put("20158", "Unable to print documents with the specified default printer [%s].");
		properties.put("20159", "Data from the server could not download properly");
		properties.put("20160", "Mail client is not set.");
		// This confirmation has two %s placeholders separated by \n line breaks. The second %s
		// follows the word "to" directly with no space, so any spacing must come from the value
		// passed in.
		properties.put("20161", "%s\nAttaching the above unconfirmed file(s),\nsending email message\nto%s.\nDo you want to continue to send the message?");
		properties.put("20162", "The 4th argument of the function %s  is not a string type.");
		properties.put("20163", "It can not find the TR( %s ) defined in MRD file from the received whole data.");
		properties.put("20164", "It does not matched between the data format of defined in MRD file and the received.");
		// Keys 20182 to 20206 are a caption and names for attachment formats offered when sending
		// a document.
		properties.put("20182", "Database Connection");
		properties.put("20201", "Attach to E-mail");
		properties.put("20202", "Miraro (*.mrr) Format");
		properties.put("20203", "MS-Excel (*.xls) Format");
		properties.put("20204", "JPEG (*.jpg) Format");
		properties.put("20205", "PDF (*.pdf) Format");
		properties.put("20206", "HWP (*.hwp) Format");
		// Keys 20601 to 20603 hold a page-break syntax error and the two markers for before and
		// after noon, used alone as words.
		properties.put("20601", "Syntax error has occurred from the page break condition .");
		properties.put("20602", "AM");
		properties.put("20603", "PM");
		// Keys 20604 to 20610 hold weekday names in order from Monday to Sunday. Code that maps a
		// day index to a key has to allow for Monday coming first.
		properties.put("20604", "Monday");
		properties.put("20605", "Tuesday");
		properties.put("20606", "Wednesday");
		properties.put("20607", "Thursday");
		properties.put("20608", "Friday");
		properties.put("20609", "Saturday");
		properties.put("20610", "Sunday");
		properties.put("20611", "Inquiry");
		properties.put("20612", "Select data from the Inquiry ComboBox and run Inquiry.");
		properties.put("20613", "Printing: document %d in waiting");
		properties.put("20614", "Ready");
		properties.put("20615", "This is a document with no even number pages.");
		// Keys 20616 to 20628 report style-sheet transform and XML conversion failures. Most take
		// no arguments.
		properties.put("20616", "Unable to create a report since there is no sytle sheet for the XML file transformation.");
		properties.put("20617", "there is an error in report style, failed to initialize XSLT processor.");
		properties.put("20618", "Error occurred during the process of getting the necessary data from the XML source document.");
		properties.put("20619", "Failed to initialize the XSLT processor, which is to be used for the text file conversion.");
		properties.put("20620", "An error occurred while converting a XML source document to a text file.");
		properties.put("20621", "Unable to create a temporary file for the XML file conversion.");
		properties.put("20622", "Processors not initialized.");
		properties.put("20623", "Processors not initialized.(2)");
		properties.put("20624", "An error has occurred during parsing.");
		properties.put("20625", "%s data file does not exist.");
		// This report spans several lines and has four placeholders: a numeric error code, then
		// three strings for reason, source and details.
		properties.put("20626", "Error occurred\n\nError code: %08lx\nReason: %s\nSource: %s\nDetails: %s\n");
		properties.put("20627", "%s saved.");
		properties.put("20628", "XML conversion was not performed.");
		properties.put("20629", "An error occurred in performing a hyperlinking.\n\n( %s )\nReason: %s");
		properties.put("20630", "Unable to create a temporary file for saving a RECORDSET XML file.\nCorrect the error first then try to perform the XML saving function again.");
		// Keys 20631 and 20632 are filter lists that differ only in whether the first pair is
		// present. Each ends with the doubled '|'.
		properties.put("20631", "Miraro File (*.mrr)|*.mrr|Text File (*.txt)|*.txt|Microsoft Excel File (*.xls)|*.xls|XML File (*.xml)|*.xml||");
		properties.put("20632", "Text File (*.txt)|*.txt|Microsoft Excel File (*.xls)|*.xls|XML File (*.xml)|*.xml||");
		properties.put("20633", "Unable to create a XML file.");
		properties.put("20634", "Failed to create a temporary template file");
		properties.put("20637", "The target file is named incorrectly.");
		properties.put("20639", "Unable to use an inquiry function in MRR documents.");
		properties.put("20640", "Unable to use an inquiry function.");
		properties.put("20641", "Couldn't bring registry information for performing IE browser.");
		properties.put("20642", "Netscape browser not supported.");
		properties.put("20643", "%d page");
		properties.put("20644", "Designate the number of pages to be printed on each paper.");
		properties.put("20646", "Failed to create a temporary file");
		properties.put("20647", "Failed in the XHTML conversion. Please refer to the help.");
		properties.put("20648", "Failed to initialize the XSLT processor.");
		properties.put("20649", "Namespace [http://www.w3.org/1999/XSL/Transform] is supported.");
		properties.put("20650", "Invalid root element.");
		properties.put("20651", "Invalid transformed root element.");
		properties.put("20652", "Couldn't perform GetModuleFileName().");
		properties.put("20653", "Unable to find the Tidy engine.");
		properties.put("20654", "Invalid style sheet.");
		properties.put("20655", "Unreadable file format.");
		properties.put("20656", "Unable to find a MRRML conversion engine.");
		properties.put("20657", "Tidy execution error occurred.");
		// This filter fragment starts with a '|' and has no closing '||', unlike the full lists,
		// so it reads as a piece meant to be joined onto another list.
		properties.put("20658", "|XML File (*.xml)|*.xml");
		properties.put("20659", "XML Declaration doesn't exist.");
		properties.put("20660", "Error Information");
		properties.put("20661", "Previous Document");
		properties.put("20662", "Next Document");
		properties.put("20663", "Unable to use the method.");
		properties.put("20664", "Syntax error occurred from the validation test");
		properties.put("20665", "Validation Test Error");
		properties.put("20666", "Compulsory Input");
		properties.put("20667", "Next field must be inserted.\n\n");
		properties.put("20668", "Error occurred while bringing the requested XML data.");
		// Keys 20669 to 20671 share an opening sentence with one %s. Two of them add a second line
		// after a \n telling the user how to convert the file.
		properties.put("20669", "%s can't be read in unicode RDViewer.\nConvert to unicode MRD by converting tool.");
		properties.put("20670", "%s can't be read in unicode RDViewer.");
		properties.put("20671", "%s can't be read in unicode RDViewer.\nConvert to unicode project file(RPR) by converting tool.");
		properties.put("20674", "The input value of page range is invalid");
		// Keys 20755 and 21021 stand apart from their neighbors. One reports a password
		// confirmation mismatch, the other an empty search result.
		properties.put("20755", "The confirmed password is not correct.");
		properties.put("21021", "No data have been found.");
		// This filter list has five pairs and ends with the doubled '|'.
		properties.put("21022", "Miraro File (*.mrr)|*.mrr|Microsoft Excel File (*.xls)|*.xls|Text File (*.txt)|*.txt|Miraro File (*.mrrml)|*.mrrml|PDF File(*.pdf)|*.pdf||");
		// Keys 21023 to 21035 are mode names and editing command captions, such as copy, paste and
		// row or column insertion.
		properties.put("21023", "Edit Mode");
		properties.put("21024", "Execute Mode");
		properties.put("21025", "Text Box");
		properties.put("21026", "Select Mode");
		properties.put("21027", "Text Mode");
		properties.put("21028", "Copy");
		properties.put("21029", "Paste");
		properties.put("21030", "Insert Row");
		properties.put("21031", "Insert Column");
		properties.put("21032", "Delete Row");
		properties.put("21033", "Delete Column");
		properties.put("21034", "TextFrame Properties");
		properties.put("21035", "Line/Face Properties");
		// Keys 21036 and 21039 hold the same identifier-like text, and 21037 holds short sample
		// characters. These entries are not sentences.
		properties.put("21036", "EDITMODE_VIEWER");
		properties.put("21037", "ABab12");
		properties.put("21038", "etc.");
		properties.put("21039", "EDITMODE_VIEWER");
		// This filter list has nine pairs. The last pair puts two wildcard patterns in one entry,
		// separated by ';' rather than '|'.
		properties.put("21040", "Miraro File (*.mrr)|*.mrr|Microsoft Excel File (*.xls)|*.xls|Text File (*.txt)|*.txt|Miraro File (*.mrrml)|*.mrrml|PDF File (*.pdf)|*.pdf|TIFF File (*.tif)|*.tif|Bitmap File (*.bmp)|*.bmp|CompuServe GIF File (*.gif)|*.gif|JPEG File (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		properties.put("21041", "Miraro File (*.mrr)|*.mrr|Microsoft Excel File (*.xls)|*.xls|Text File (*.txt)|*.txt|Miraro File (*.mrrml)|*.mrrml|TIFF File (*.tif)|*.tif|Bitmap File (*.bmp)|*.bmp|CompuServe GIF File (*.gif)|*.gif|JPEG File (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		properties.put("21042", "Microsoft Excel File (*.xls)|*.xls|Text File (*.txt)|*.txt|TIFF File (*.tif)|*.tif|Bitmap File (*.bmp)|*.bmp|CompuServe GIF File (*.gif)|*.gif|JPEG File (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		// Keys 21091 and 21092 are shape names used as captions.
		properties.put("21091", "Line");
		properties.put("21092", "Circle/Ellipse");
		// Keys 21100 to 21112 cover print preparation, chart data errors, more filter lists and
		// progress or stop notices.
		properties.put("21100", "Preparing to print");
		properties.put("21101", "Creating a page information for print.\nPlease wait.");
		properties.put("21102", "Exceeds data items defined by the index");
		properties.put("21103", "There is no defined data item.");
		properties.put("21104", "Unprocessable index.");
		properties.put("21105", "Unprocessable series type.");
		properties.put("21106", "Microsoft Excel File (*.xls)|*.xls|Text File (*.txt)|*.txt|TIFF File (*.tif)|*.tif|Bitmap File (*.bmp)|*.bmp|CompuServe GIF File(*.gif)|*.gif|JPEG File (*.jpg,*.jpeg)|*.jpg;*.jpeg||");
		properties.put("21107", "File analysis");
		properties.put("21108", "Text File (*.txt)|*.txt|All Files (*.*)|*.*||");
		properties.put("21109", "XML File (*.xml)|*.xml|All Files (*.*)|*.*||");
		properties.put("21110", "\nStop Reporting...");
		properties.put("21111", "%s in printing...");
		properties.put("21112", "HWP File Save");
		// Holds the same sentence as key 21130. Editing one does not update the other.
		properties.put("21115", "The period of evaluating the trial version of Report Designer 5.0 for 60 days has expired.");
		properties.put("21116", "The Report Designer 5.5 60 days trial Vesion");
		properties.put("21117", "%d days are left before expiration of Report Designer 5.0 60 days trial version.");
		properties.put("21118", "The security modules are not installed. Please contact the administrator.");
		// From here to 21129, each export format has a pair of entries: a multi-line wait notice
		// with a leading \n, and a short one-line progress text. Failure texts are mixed in
		// between.
		properties.put("21119", "\nCreating a page information.\nPlease wait.");
		properties.put("21120", "Unable to save as MS-Excel file\nEither MS-Excel file is in use or the file is not accessible.");
		properties.put("21121", "\nCreating image file\nPlease wait...");
		properties.put("21122", "Creating image file...");
		properties.put("21123", "\nCreating MS-Excel file\nPlease wait...");
		properties.put("21124", "Creating MS-Excel file...");
		properties.put("21125", "\nCreating HWP file in progess.\nPlease wait for a moment.");
		properties.put("21126", "Saving to HWP file in progess...");
		properties.put("21127", "Unable to save as HWP file.\nEither HWP file is in use or the file is not accessible.");
		properties.put("21128", "\nCreating PDF file\nPlease wait...");
		properties.put("21129", "Creating PDF file...");
		properties.put("21130", "The period of evaluating the trial version of Report Designer 5.0 for 60 days has expired.");

		// A long notice split into four lines with \n. Some lines after a \n begin with a space,
		// and that space is kept in the output.
		properties.put("21131", "If materials are downloaded from this system and drained to the outside by on-line or email or other ways,\ncriminal penalties by the Rules for Public Institute Personal-Information Protection Act 11 & 23,\n or disciplinary punishments by the Rules for the Public Educational Personnel and Staff Act 51 can be imposed.\n So, please be careful not to drain out the information materials for the students and the other general information.");
		// Keys 21132 and 21133 report printer driver problems. The second splits its sentence
		// across two lines.
		properties.put("21132", "Can't use virtual printer driver.");
		properties.put("21133", "Default printer does not set in the system, or\ncan't find the printer that support to print Certificate.");
		// Keys 21137 to 21153 hold a caption, then sets of save notices for two more export
		// formats in the same wait-and-progress style.
		properties.put("21137", "PaperSize");
		properties.put("21140", "Save as MS-PowerPoint file");
		properties.put("21141", "\nCreating MS-PowerPoint file\nPlease wait...");
		properties.put("21142", "Saving to MS-PowerPoint file in progess...");
		properties.put("21143", "Unable to save as an MS-PowerPoint file\nEither MS-PowerPoint file is in use or the file is not accessible.");
		properties.put("21150", "Save as MS-Word file");
		properties.put("21151", "\nCreating a MS-Word file.\nWait for a moment.");
		properties.put("21152", "Saving as a MS-Word file...");
		properties.put("21153", "Unable to save as an MS-Word file\nEither MS-Word file is in use or the file is not accessible.");
		// The only value not fixed at build time: it is taken from Version.getCurrentVersion()
		// each time a table is built. If that call returned null, the put would throw
		// NullPointerException and the constructor would fail. If it returned a non-String, getMsg
		// would give null for this key.
		properties.put("21154", Version.getCurrentVersion());
		// Keys 21155 to 21163 continue the save progress and failure messages for two more output
		// formats. One of them reports paper or offline printer trouble.
		properties.put("21155", "\nCreating CSD file\nPlease wait...");
		properties.put("21156", "Saving to CSD file in progess...");
		properties.put("21157", "It failure to save CSD.");
		properties.put("21158", "Printer paper lack or offline.\nPlease re print after confirm.");
		properties.put("21159", "Saving to RTF file in progess...");
		properties.put("21160", "It failure to save RTF.");
		properties.put("21161", "Saving as an RTF file...");
		properties.put("21163", "\nCreating an RTF file.\nWait for a moment.");
		// Keys 21201 to 21207 report reading and saving failures by format. Key 21207 inserts a
		// routine name before "()".
		properties.put("21201", "Unable to read %s.");
		properties.put("21202", "Failed to save in Miraro format (*.mrr).");
		properties.put("21203", "Failed to save in MS-Excel format (*.xls).");
		properties.put("21204", "This version doesn't support the image saving.");
		properties.put("21205", "Failed to save in JPEG format (*.jpg).");
		properties.put("21206", "This version doesn't support the PDF saving.");
		properties.put("21207", "Failed to perform %s()!\nThe attached file type is not supported.");
		// Keys 21208 to 21233 each hold one filter pair ending in a single '|'. Joining several in
		// a row gives the same description|pattern| layout as the full lists, apart from the
		// closing doubled '|'.
		properties.put("21208", "Miraro File(*.mrr)|*.mrr|");
		properties.put("21209", "Microsoft Excel File(*.xls)|*.xls|");
		properties.put("21210", "Text File(*.txt)|*.txt|");
		properties.put("21211", "Miraro File(*.mrrml)|*.mrrml|");
		properties.put("21212", "PDF File(*.pdf)|*.pdf|");
		properties.put("21213", "TIFF File (*.tif)|*.tif|");
		properties.put("21214", "Bitmap File(*.bmp)|*.bmp|");
		properties.put("21215", "CompuServe GIF File(*.gif)|*.gif|");
		properties.put("21216", "JPEG File(*.jpg,*.jpeg)|*.jpg;*.jpeg|");
		properties.put("21217", "XML File(*.xml)|*.xml|");
		properties.put("21218", "HWP File(*.hwp)|*.hwp|");
		// A match-all filter pair, written in the same single-pair form as its neighbors.
		properties.put("21219", "All Files (*.*)|*.*|");
		properties.put("21220", "HTML File (*.html)|*.html|");
		properties.put("21221", "RTF File (*.rtf)|*.rtf|");
		properties.put("21222", "Microsoft PowerPoint File (*.ppt)|*.ppt|");
		properties.put("21223", "Microsoft Word 97 File(*.doc)|*.doc|");
		properties.put("21224", "HML File(*.hml)|*.hml|");
		properties.put("21225", "INI File (*.ini)|*.ini|");
		properties.put("21226", "Nexcel File(*.nxl)|*.nxl|");
		properties.put("21227", "CSD File(*.csd)|*.csd|");
		properties.put("21228", "OpenDocument Text File (*.odt)|*.odt|");
		properties.put("21229", "OpenDocument Presentation File (*.odp)|*.odp|");
		properties.put("21230", "OpenDocument Spreadsheet File (*.ods)|*.ods|");
		properties.put("21231", "OpenDocument Graphics File (*.odg)|*.odg|");
		properties.put("21232", "Microsoft Word 97-2003 & 6.0/95 RTF File (*.doc)|*.doc|");
		properties.put("21233", "Rich Text Format (*.rtf)|*.rtf|");
		// A third copy of the font family name also stored under 11919 and 20089.
		properties.put("21300", "Tahoma");
		// Keys 22000 to 23002 are a stop-reporting prompt, a library-missing save failure and one
		// more argument-type error in the style of the 20100s.
		properties.put("22000", "Unable to stop creating report due to no response from the system. Would you like to terminate the process?");
		properties.put("22010", "Since PDF DLL can't be found, it failure to save PDF.");
		properties.put("23002", "The 5th argument of the function %s  is not a string type.");
		// Keys 30000 to 30003 are column headings for a printer list.
		properties.put("30000", "Printer Name");
		properties.put("30001", "Status");
		properties.put("30002", "Type");
		properties.put("30003", "Location");
		properties.put("30032", "Report Designer");
		// Keys 30033 to 30040 report concurrency, delimiter, authorization, authentication and
		// server status problems. Several come as a pair, one with a %s detail and one without.
		properties.put("30033", "Delay on service due to exceeding the defined number of concurrent user on license.\nPlease wait for a moment.");
		properties.put("30034", "Unable to find column separator.");
		properties.put("30035", "No authorization on database. Please contact your administrator. (%s)");
		properties.put("30036", "No authorization on database. Please contact your administrator.");
		properties.put("30037", "Failed to authenticate a user. (%s)");
		properties.put("30038", "Failed to authenticate a user.");
		properties.put("30039", "Please check the operating status of the server");
		properties.put("30040", "No authority to access the resource. Please contact your administrator.");
		// This text contains non-ASCII punctuation. It goes in through put, not Properties.load,
		// so load's ISO-8859-1 and escape rules never touch it. It has a %d, a %s and a second %d,
		// in that order.
		properties.put("30101", "Couldn’t find field delimeter from %dth column. Delimeter – [%s] line – [%d]");
		properties.put("30102", "Currently, this Feature is not supported.");
		// Keys 40100 to 40103 are table editing captions and one table error.
		properties.put("40100", "Table");
		properties.put("40101", "Merge Cells");
		properties.put("40102", "Divide Cells");
		properties.put("40103", "Wrong row or column");
		// Keys 40200 to 40224 give 25 printer status descriptions, each a plain sentence without
		// placeholders.
		properties.put("40200", "The printer is busy");
		properties.put("40201", "The printer door is open");
		properties.put("40202", "The printer is in the error state");
		properties.put("40203", "The printer is initializing");
		properties.put("40204", "The printer is in the active input/output state");
		properties.put("40205", "The printer is in the manual feed state");
		properties.put("40206", "The printer is out of toner");
		properties.put("40207", "The printer is not available for printing");
		properties.put("40208", "The printer is offline");
		properties.put("40209", "The printer has run out of memory");
		properties.put("40210", "The printer's output bin is full");
		properties.put("40211", "The printer cannot print the current page");
		properties.put("40212", "Paper is jammed in the printer");
		properties.put("40213", "The printer is out of paper");
		properties.put("40214", "The printer has a paper problem");
		properties.put("40215", "The printer is paused");
		properties.put("40216", "The printer is deleting a print job");
		properties.put("40217", "The printer is in power save mode");
		properties.put("40218", "The printer is printing");
		properties.put("40219", "The printer is processing a print job");
		properties.put("40220", "The printer status is unknown");
		properties.put("40221", "The printer is low on toner");
		properties.put("40222", "The printer has a problem that requires user's attention");
		properties.put("40223", "The printer is waiting");
		properties.put("40224", "The printer is warming up");
		// Keys 57873 to 57875 hold identical text. Any of the three returns the same caption.
		properties.put("57873", "Activate embedded or linked object");
		properties.put("57874", "Activate embedded or linked object");
		properties.put("57875", "Activate embedded or linked object");
		// Keys 60001 and 60002 are a save caption and a validation error.
		properties.put("60001", "Save Pages");
		properties.put("60002", "Returned information is not valid.");
		// From here to the end, most values begin with "ErrorCode - " and a four-digit code. The
		// keys are out of order and fill gaps left in the ascending block above. If one ever
		// repeated an earlier key, this later put would replace the earlier text.
		properties.put("90001", "ErrorCode - 0001 Undefined Error");
		// The four-digit code inside the text is not the lookup key. Key 10004 returns text
		// starting "ErrorCode - 0101", so searching for a displayed code requires looking through
		// the values.
		properties.put("10004", "ErrorCode - 0101 File %s, does not exist.");
		properties.put("10005", "ErrorCode - 0102 %s has an unrecognizable file format.");
		properties.put("10602", "ErrorCode - 0103 Failed to read a file.");
		properties.put("10606", "ErrorCode - 0104 Failed to decompress a file.");
		properties.put("20039", "ErrorCode - 0105 \n\nCreating Report is still in progress. Please wait for a moment.");
		properties.put("20060", "ErrorCode - 0106 Failed to allocate memory. Exit Report Viewer.");
		properties.put("20065", "ErrorCode - 0107 Report stopped due to an infinite loop.");
		properties.put("20086", "ErrorCode - 0108 Error has occurred in the table merging function.");
		properties.put("20090", "ErrorCode - 0109 There are too many editable multi-level objects.");
		properties.put("20636", "ErrorCode - 0110 [ %s ] unable to find the target file.");
		properties.put("20638", "ErrorCode - 0111 Unmovable index value.");
		properties.put("20675", "ErrorCode - 0112 The input value of page range is invalid,\n Please input the valid value.");
		properties.put("60003", "ErrorCode - 0113 Failed to retrieve the information.\n\nReason:\n%s");
		properties.put("90101", "ErrorCode - 0114 Unsupported file extension");
		properties.put("90102", "ErrorCode - 0115 table merge error");
		properties.put("90103", "ErrorCode - 0116 ClassNotFoundException ");
		// A low key in this block, showing that the codes in the text follow their own sequence:
		// key 443 yields text beginning "ErrorCode - 0117".
		properties.put("443", "ErrorCode - 0117 Failed to Convert Date Type.");
		properties.put("90118", "ErrorCode - 0118 An error occurred while stopping the reporting.");
		properties.put("90119", "ErrorCode - 0119 An error occurred while reporting.");
		properties.put("90120", "ErrorCode - 0120 An error occurred while saving the file.");
		properties.put("90121", "ErrorCode - 0121 An error occurred while moving to the page.");
		properties.put("90123", "ErrorCode - 0123 An error occurred while finding the string.");
		properties.put("90124", "ErrorCode - 0124 An error occurred while running the file.");
		// Starts the run of texts whose code begins 02. Here the lookup key is 810.
		properties.put("810", "ErrorCode - 0201 Unable to find a value of the variable(%s) from the query.");
		properties.put("20006", "ErrorCode - 0202 This column type is unrecognizable.");
		properties.put("20025", "ErrorCode - 0203 Failed to connect to the service source.");
		properties.put("20054", "ErrorCode - 0204 Unable to create a report due to a missing service source");
		properties.put("20055", "ErrorCode - 0205 No field delimiter exist.");
		properties.put("20057", "ErrorCode - 0206 Unable to create a report without a query.");
		properties.put("20058", "ErrorCode - 0207 Unable to find the SELECT clause.");
		properties.put("20059", "ErrorCode - 0208 Unable to find the FROM clause.");
		properties.put("20061", "ErrorCode - 0209 Unable to find data.");
		properties.put("20063", "ErrorCode - 0210 Unable to find the SELECT clause from the sub query.");
		properties.put("20064", "ErrorCode - 0211 Unable to find the FROM clause from the sub query.");
		properties.put("20153", "ErrorCode - 0212 Query sentence that includes a Blob field can not use a prepared statement.");
		properties.put("20672", "ErrorCode - 0213 This Version does not support the current database connection method.\nPlease use RDEditor to change the database connection method and information.");
		properties.put("20673", "ErrorCode - 0214 Unable to get a response from server. Would you like to retry?");
		properties.put("90201", "ErrorCode - 0215 GetProcAddress failed - Database");
		properties.put("90202", "ErrorCode - 0216 SQL statements and the number of columns defined in the form file column number is incorrect.");
		properties.put("90203", "ErrorCode - 0217 Not support in Non RDServer connection");
		// The value ends with an equals sign and no placeholder, unlike the %s entries, so any
		// file name would have to be appended by the caller.
		properties.put("90204", "ErrorCode - 0218 DSFile: prepareReader: filename="); 
		// The only entry in this block whose code begins with 03.
		properties.put("90301", "ErrorCode - 0301 An error occurred while running the summary function.");
		// Starts the texts whose code begins 04. These cover parameter errors, and some contain \n
		// line breaks or a %s.
		properties.put("20045", "ErrorCode - 0401 Insufficient Parameters.");
		properties.put("20076", "ErrorCode - 0402 Parameter option %s has been used incorrectly.\n Unable to find '[' or ']'.");
		properties.put("20077", "ErrorCode - 0403 Variable parameters are entered incorrectly.");
		properties.put("20080", "ErrorCode - 0404 Parameter string begins with $1.");
		properties.put("20677", "ErrorCode - 0405 Parameter value for report execution is not valid.");
		properties.put("90401", "ErrorCode - 0406 Failed to /rpost");
		properties.put("90402", "ErrorCode - 0407 The locale information specified in the parameter /rsetlocaleformat is incorrect. Please make sure that the specified country code is correct.");
		properties.put("90403", "ErrorCode - 0408 The path specified in the parameter /rtempdir is incorrect. Please check if the path is available. [Path name: %s ]");
		// Starts the texts whose code begins 07. Several mention methods that are not supported.
		properties.put("20036", "ErrorCode - 0701 File made from the demo version can not be used with save file menu.");
		properties.put("20152", "ErrorCode - 0702 Save restricted document");
		properties.put("20683", "ErrorCode - 0703 Unable to execute a report due to failure of product lincese applying.\n Please contact your system administrator.");
		properties.put("21134", "ErrorCode - 0704 UploadDataFile() Method is not supported because of the security reason!!");
		properties.put("21135", "ErrorCode - 0705 UploadDataFileex() Method is not supported because of the security reason!!");
		properties.put("21136", "ErrorCode - 0706 %s is no longer supported for information protection.");
		properties.put("90701", "ErrorCode - 0707 Export License Error.");
		// Texts with codes beginning 08. The entry under 90801 ends with a colon and a space,
		// leaving room for appended detail.
		properties.put("20157", "ErrorCode - 0801 Unable to find the printer [%s] which requested the printing.");
		properties.put("90801", "ErrorCode - 0802 Error printing: ");
		// Starts the texts whose code begins 09. These cover file paths, compression, writing,
		// temporary saves and export failures.
		properties.put("505", "ErrorCode - 0901 wrong path name");
		properties.put("10604", "ErrorCode - 0902 Failed to compress a file.");
		properties.put("11211", "ErrorCode - 0903 Unable to write to the file %s. Please check the permission of the file.");
		properties.put("20635", "ErrorCode - 0904 An error occurred while saving a current document into a temporary file.");
		properties.put("20645", "ErrorCode - 0905 Failed to open the file %s.");
		properties.put("90901", "ErrorCode - 0906 [SaveAsFaxFormat] bRetValFileDown is False and Return!");
		properties.put("90902", "ErrorCode - 0907 [SaveAsFaxFormat] CanYouExport is False and Return!");
		properties.put("90903", "ErrorCode - 0908 [SaveAsFaxFormat] _SaveImageFileEx is False and Return!");
		properties.put("90904", "ErrorCode - 0909 _MakePage() write mml error");
		properties.put("90905", "ErrorCode - 0910 unknown extension export : ");
		properties.put("90906", "ErrorCode - 0911 Save as PDF in addition to the top-level elements in the XML data was found. \n<%s>, <%s>\n\n[% s], the data is not saved as a PDF.");
		properties.put("90912", "ErrorCode - 0912 Failed to save a Word Object");
		properties.put("90913", "ErrorCode - 0913 An error occurred while parsing the style sheet (CSS).");
		properties.put("90914", "ErrorCode - 0914 [SaveToBrl] The object set for braille output cannot be found.");
		// Texts with codes beginning 10, 11 and 14 cover image format, chart creation and font
		// loading failures.
		properties.put("91001", "ErrorCode - 1001 Invalid Image Format!");
		properties.put("91002", "ErrorCode - 1002 WMF format is not supported on Java Viewer.");
		properties.put("91101", "ErrorCode - 1101 An error occurred while creating the chart.");
		properties.put("91401", "ErrorCode - 1401 FontMetrics is null");
		properties.put("91402", "ErrorCode - 1402 Can not load true type font --------");
		// Texts with codes beginning 15 and 16. The radio-group message puts its %s inside square
		// brackets.
		properties.put("30050", "ErrorCode - 1503 Only one radio button can be selected in one group. All radio buttons in the group will be unchecked. [Radio group name: %s ]");
		properties.put("91504", "ErrorCode - 1504 An error occurred while applying the background image.");
		properties.put("30051", "ErrorCode - 1601 The numbers of pages in report edited in HTML5 Viewer and report created in Reporting Server do not match.");
		// A six-digit key without the "ErrorCode - " prefix, added after the coded block. It has
		// no placeholder.
		properties.put("100001","It dosen't support the function that reads the name of the printer drivers.");
	}
	
	/**
	 * Builds a fresh table and prints one entry as a check. Any exception from construction passes
	 * straight through the throws clause.
	 */
	public static void main(String[] args ) throws Exception {
		MsgResource_en_US res = new MsgResource_en_US();
		// Key "1" is one of the three entries at the top of loadData, so this lookup finds a value
		// instead of null.
		String key = "1";
		String s = res.getMsg(key);
		// println prints the literal word "null" if the key is ever missing, so a blank-looking
		// result and a missing key can be told apart on the console.
		System.out.println(s); 
	}
	
}
