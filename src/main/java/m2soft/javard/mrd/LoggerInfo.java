package m2soft.javard.mrd;

import m2soft.javard.dialog.InformDlg;

/**
 * Saves info for logger
 *
 */
public class LoggerInfo {
	public String fileName = null;  //log file name
	public int showMessageOpt = 15;//show dialog option
	public byte showDlgFlag = 1; //1: show , 0 : not

	/**
	 * Starts null; nothing in this class creates the dialog.
	 */
	public InformDlg dbConDlg = null;
}
