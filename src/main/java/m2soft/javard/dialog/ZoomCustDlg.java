/*
 * Modal dialog for choosing the zoom of the report panel inside the given RdBox. It offers six
 * preset radio buttons from 25 to 400 percent, plus a custom option with a text field. The
 * constructor builds the controls, then selects the button that matches the panel's current zoom.
 * OK turns the selection into a percent, hides the dialog and passes the value to the panel's
 * setScale; Cancel only hides it and leaves the scale as it was.
 */
package m2soft.javard.dialog;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import m2soft.javard.gui.RdBox;
import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.OutHouse;

public class ZoomCustDlg extends JDialog {
    /**
     * Supplies the current zoom when the dialog opens and receives setScale on OK.
     */
    private RdBox rdBox;
    private MenuStrings menuStrings = null;
    
    public ZoomCustDlg(OutHouse outHouse, RdBox rdBox, boolean modal) {
        super(outHouse.getFrameForDialog(), modal);
        menuStrings = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());
        this.rdBox = rdBox;
        initComponents();
        // Must follow initComponents, because the radio buttons and the text field are created
        // there.
        selectRadioButton(rdBox.getRDPanel().getZoomPercent());
    }

    // 현재 배율에 맞는 라디오 버튼을 선택하고, 해당 없으면 사용자 지정 값으로 표시
    private void selectRadioButton(int zoomPercent) {
        if (zoomPercent == 25) {
            p25.setSelected(true);
        } else if (zoomPercent == 50) {
            p50.setSelected(true);
        } else if (zoomPercent == 100) {
            p100.setSelected(true);
        } else if (zoomPercent == 150) {
            p150.setSelected(true);
        } else if (zoomPercent == 200) {
            p200.setSelected(true);
        } else if (zoomPercent == 400) {
            p400.setSelected(true);
        } else {
            // Any value other than the six presets, e.g. 75, selects the custom button and writes
            // "75" into the field.
            user.setSelected(true);
            input.setText(String.valueOf(zoomPercent));
        }
    }

    private void initComponents() {
        // All seven radio buttons go into this one group, so selecting one deselects the others.
        buttonGroup1 = new ButtonGroup();
        p25 = new JRadioButton();
        p150 = new JRadioButton();
        p50 = new JRadioButton();
        p200 = new JRadioButton();
        p100 = new JRadioButton();
        p400 = new JRadioButton();
        user = new JRadioButton();
        input = new JTextField();
        jLabel1 = new JLabel();
        cancel = new JButton();
        ok = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(menuStrings.getString(31));
        setMinimumSize(new java.awt.Dimension(255, 99));
        setModal(true);
        setResizable(false);
        // With a null layout, every control is placed in pixels by the setBounds calls below.
        getContentPane().setLayout(null);

        buttonGroup1.add(p25);
        p25.setText("25 %");
        p25.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                p25ActionPerformed(evt);
            }
        });

        getContentPane().add(p25);
        p25.setBounds(0, 10, 60, 23);

        buttonGroup1.add(p150);
        p150.setText("150 %");
        getContentPane().add(p150);
        p150.setBounds(100, 10, 57, 23);

        buttonGroup1.add(p50);
        p50.setText("50 %");
        p50.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                p50ActionPerformed(evt);
            }
        });

        getContentPane().add(p50);
        p50.setBounds(0, 30, 51, 23);

        buttonGroup1.add(p200);
        p200.setText("200 %");
        getContentPane().add(p200);
        p200.setBounds(100, 30, 57, 23);

        buttonGroup1.add(p100);
        // Default selection, which selectRadioButton replaces once the constructor runs.
        p100.setSelected(true);
        p100.setText("100 %");
        getContentPane().add(p100);
        p100.setBounds(0, 50, 57, 23);

        buttonGroup1.add(p400);
        p400.setText("400 %");
        getContentPane().add(p400);
        p400.setBounds(100, 50, 60, 20);

        buttonGroup1.add(user);
        user.setText(menuStrings.getString(87));
        getContentPane().add(user);
        user.setBounds(0, 70, 101, 23);
        getContentPane().add(input);
        // Sits beside the custom button; its text is read only while that button is selected.
        input.setBounds(110, 70, 50, 21);

        jLabel1.setText("%");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(160, 70, 20, 20);

        cancel.setText(menuStrings.getString(1));
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        getContentPane().add(cancel);
        cancel.setBounds(170, 40, 90, 23);

        ok.setText(menuStrings.getString(0));
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        getContentPane().add(ok);
        ok.setBounds(170, 10, 90, 23);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 274 x 131 window; on a 1920 x 1080 screen x = 823 and y = (1080-131)/2 =
        // 474 after integer division.
        setBounds((screenSize.width-274)/2, (screenSize.height-131)/2, 274, 131);
    }

    private void p50ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Hides the dialog without disposing it and without calling setScale.
        setVisible(false);
    }

    private void okActionPerformed(java.awt.event.ActionEvent evt) {
        // Kept as the result when the custom option is chosen but its field is empty.
        int percent = 100;

        if (p25.isSelected()) {
            percent = 25;
        } else if (p50.isSelected()) {
            percent = 50;
        } else if (p100.isSelected()) {
            percent = 100;
        } else if (p150.isSelected()) {
            percent = 150;
        } else if (p200.isSelected()) {
            percent = 200;
        } else if (p400.isSelected()) {
            percent = 400;
        } else if (user.isSelected()) {
            String text = input.getText();

            if (text != null && !text.equals("")) {
                // Text such as "75" gives a scale of 75; the value is passed on with no range
                // check.
                percent = Integer.parseInt(text);
            }
        }
        setVisible(false);
        // The panel is rescaled only after the dialog has been hidden.
        rdBox.getRDPanel().setScale(percent);
    }

    private void p25ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    public static void main(String args[]) {
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancel;
    private javax.swing.JTextField input;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton ok;
    private javax.swing.JRadioButton p100;
    private javax.swing.JRadioButton p150;
    private javax.swing.JRadioButton p200;
    private javax.swing.JRadioButton p25;
    private javax.swing.JRadioButton p400;
    private javax.swing.JRadioButton p50;
    private javax.swing.JRadioButton user;
}
