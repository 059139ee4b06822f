/*
 * Builds a fixed-size, screen-centred About box whose title and labels are localized strings
 * fetched by numeric index from the MenuStrings obtained for the OutHouse locale; its single
 * button hides the dialog, while the window's close control disposes it.
 */
package m2soft.javard.dialog;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import m2soft.javard.gui.M2Label;
import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.OutHouse;

public class AboutDlg extends JDialog {
	private MenuStrings m = null;
	
    /**
     * The modal argument is passed to JDialog, but initComponents then calls setModal(true), so
     * the dialog ends up modal either way. m must be assigned before initComponents, which reads
     * it for every text.
     */
    public AboutDlg(OutHouse outHouse, boolean modal) {
    	super(outHouse.getFrameForDialog(), modal);
    	m = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());
        initComponents();
    }

    private void initComponents() {
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jButton1 = new JButton();
        m2Label1 = new M2Label();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(m.getString(88));
        setMinimumSize(new java.awt.Dimension(310, 125));
        setModal(true);
        setResizable(false);
        // With no layout manager, every child is placed only by the setBounds calls below, in
        // pixels relative to the content pane.
        getContentPane().setLayout(null);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/m2soft/javard/gui/icon/rdviewer.jpg")));
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 10, 32, 32);

        jLabel1.setText(m.getString(42));
        getContentPane().add(jLabel1);
        jLabel1.setBounds(50, 10, 270, 15);

        jLabel3.setText(m.getString(43));
        getContentPane().add(jLabel3);
        jLabel3.setBounds(50, 30, 160, 15);

        jLabel5.setText(m.getString(45));
        getContentPane().add(jLabel5);
        jLabel5.setBounds(50, 50, 260, 15);

        jButton1.setText(m.getString(0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton1);
        jButton1.setBounds(220, 70, 80, 23);

        m2Label1.setForeground(new java.awt.Color(0, 0, 255));
        m2Label1.setText(m.getString(44));
        getContentPane().add(m2Label1);
        m2Label1.setBounds(200, 30, 100, 15);

        // Centres a 316x133 window using integer division; on a 1920x1080 screen the origin is
        // ((1920-316)/2, (1080-133)/2) = (802, 473).
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 316) / 2, (screenSize.height - 133) / 2, 316, 133);
    }

    /**
     * Only hides the dialog, so the same instance can be shown again; it is not disposed here.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);    
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private m2soft.javard.gui.M2Label m2Label1;

}
