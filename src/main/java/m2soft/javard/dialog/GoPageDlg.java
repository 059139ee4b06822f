/*
 * Asks for a page number and tells the panel from the RdBox to jump to it. Keystrokes other than
 * digits, backspace and delete are discarded as they are typed. OK hides the dialog, parses the
 * text and calls goPage, showing a localized message when the number is 0 or goPage returns false,
 * while Cancel only hides it.
 */
package m2soft.javard.dialog;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import m2soft.javard.gui.RdBox;
import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.util.CxLogger;

/**
 * A go-to-page Dialog.
 */
public class GoPageDlg extends JDialog {
	private RdBox rdBox;
	private MenuStrings m = null;

    /** Creates new form GoPageDlg */
    public GoPageDlg(OutHouse outHouse, boolean modal, RdBox rdBox) {
        super(outHouse.getFrameForDialog(), modal);
    	m = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());
        this.rdBox = rdBox;
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        input = new JTextField();
        ok = new JButton();
        cancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(m.getString(92));
        setMinimumSize(new java.awt.Dimension(255, 105));
        // Always modal, whatever was passed to the constructor.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel1.setText(m.getString(53));
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 90, 20);

        // keyTyped is used so the filter sees characters rather than key codes; consuming the
        // event keeps the character out of the field.
        input.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                inputKeyTyped(evt);
            }
        });

        getContentPane().add(input);
        input.setBounds(100, 10, 160, 21);

        ok.setText(m.getString(0));
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        getContentPane().add(ok);
        ok.setBounds(20, 40, 110, 23);

        cancel.setText(m.getString(1));
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        getContentPane().add(cancel);
        cancel.setBounds(140, 40, 110, 23);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 275) / 2, (screenSize.height - 105) / 2, 275, 105);
    }

    private void okActionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog is hidden before navigation, so it is already gone whether the jump succeeds,
        // fails or throws.
        setVisible(false);

        String s = input.getText();
        // An empty field means nothing was entered, so no page is requested.
        if (s.equals("")) return;

        // For typed input such as "12", this yields 12 and the call goPage(12).
        int pageIndex = Integer.parseInt(s);
        try {
	        // Page 0 is rejected before goPage is called, and it shares the not-found message with
	        // a false return from goPage.
	        if (pageIndex == 0 ||
    	           !rdBox.getRDPanel().goPage(pageIndex)) {
    	            CxLogger.getInstance().MessageBoxRD(Global.loadString(20675),
    	                    Global.msgTitle,
    	                    1, null);
    	    }
        } catch(Exception ex) {
            // Exceptions thrown while getting the panel or moving to the page are reported with
            // their text and code 32.
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null,
    				32,
    				ex);
				}
    }

    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    // Accept only digits, backspace and delete.
    private void inputKeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        if (Character.isDigit(c) || c == '\b' || c == '\u007f')
            ;
        else
            evt.consume();
    }

    public static void main(String args[]) {
    }
    
    private javax.swing.JButton cancel;
    private javax.swing.JTextField input;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton ok;

}
