/*
 * Modal dialog that asks for a user id and password, with OK and Cancel buttons. The caller
 * constructs and shows it, and after it closes reads getButtonClickResult, then getUserId and
 * getPassword. OK sets the result to true and Cancel sets it to false, and both dispose the
 * window; closing the window from its frame leaves the result unchanged, which is false by
 * default. The title, labels and button texts come from menuStrings, looked up by index for the
 * OutHouse locale.
 */
package m2soft.javard.dialog;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.OutHouse;

public class UserVerifyDlg extends JDialog {
    /**
     * Stays false unless OK is pressed or setButtonClickResult changes it.
     */
    private boolean buttonClickResult = false;
    private MenuStrings menuStrings = null;
        
    public UserVerifyDlg(OutHouse outHouse, boolean modal) {
        super(outHouse.getFrameForDialog(), modal);
        // Must be loaded before initComponents, which reads it for every caption.
        menuStrings = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());
        initComponents();
    }

    private void initComponents() {
        userIdTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        passwordField = new JPasswordField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(menuStrings.getString(101));
        // Forces modality whatever modal argument the constructor received, so setVisible(true)
        // blocks the caller until the dialog closes.
        setModal(true);
        setResizable(false);
        
        okButton.setText(menuStrings.getString(0));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(menuStrings.getString(1));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(menuStrings.getString(102) + " :");
        jLabel2.setText(menuStrings.getString(103) + " :");

        // Three rows of two cells, filled row by row: the id label and field, the password label
        // and field, then OK and Cancel.
        getContentPane().setLayout(new java.awt.GridLayout(3, 2));
        getContentPane().add(jLabel1);
        getContentPane().add(userIdTextField);
        getContentPane().add(jLabel2);
        getContentPane().add(passwordField);
        getContentPane().add(okButton);
        getContentPane().add(cancelButton);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 294 x 132 window; on a 1920 x 1080 screen x = (1920-294)/2 = 813 and y =
        // (1080-132)/2 = 474.
        setBounds((screenSize.width-294)/2, (screenSize.height-132)/2, 294, 132);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        buttonClickResult = false;
        dispose();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        buttonClickResult = true;
        dispose();
    }

    /**
     * 사용자가 클릭한 결과에 따라 OK 버튼을 클릭 했으면 true, 아니면 false 리턴
     * @return ok버튼 클릭시 approve (true)
     */
    public boolean getButtonClickResult() {
        return buttonClickResult;
    }

    /**
     * 사용자가 클릭한 결과에 따라 OK 버튼을 클릭 했으면 true, 아니면 false 셋팅
     * @param whatButtonClicked
     */
    public void setButtonClickResult(boolean whatButtonClicked) {
        buttonClickResult = whatButtonClicked;
    }

    public String getUserId() {
        return userIdTextField.getText();
    }

    public String getPassword() {
        // JPasswordField returns a char array, which is turned into a new String here.
        return new String(passwordField.getPassword());
    }

    /**
     * These are created in initComponents, which the constructor runs, so getUserId and
     * getPassword work any time after construction.
     */
    private JButton cancelButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton okButton;
    private JPasswordField passwordField;
    private JTextField userIdTextField;
}
