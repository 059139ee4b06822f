/*
 * Prompts for a password in a masked confirm dialog and compares it with a stored value, returning
 * -1 if the user cancels or closes the prompt, 0 on a match and 1 otherwise.
 */
package m2soft.javard.dialog;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.Global;

/**
 * A Pass Check  Dialog.
 */
public class CheckPassDlg {

    public static int  DoModal(byte[] password, String localeString) {
    	int checkPass = -1;
		// ISO-8859-1 maps each stored byte to exactly one char, so the stored bytes compare
		// directly against the string returned by toRmd160Str.
		String passwordStr = new String(password, Global.getCharset("ISO-8859-1"));
		
		JPasswordField jpf = new JPasswordField();
		MenuStrings m = MenuStringsFactory.makeMenuStrings(localeString);
		int res = JOptionPane.showConfirmDialog(null, jpf, m.getString(105),  JOptionPane.OK_CANCEL_OPTION);
		String input = new String(jpf.getPassword());
		
		if (res == JOptionPane.OK_OPTION) {
			Rmd160Jni rmd160Jni = new Rmd160Jni();
			input = rmd160Jni.toRmd160Str(input);
			if(input.equals(passwordStr)) {
				checkPass = 0;
			} else {
				checkPass = 1;
			}
		}
		return checkPass;
	}
    
}
