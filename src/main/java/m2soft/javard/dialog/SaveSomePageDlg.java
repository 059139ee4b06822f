/*
 * Saves either the current page or a typed set of pages of the report in rdBox's RDPanel. The two
 * radio buttons share one group; gaining focus on either one switches whether the text field is
 * editable, and a key filter lets only digits, commas, hyphens, backspace and delete be typed. OK
 * either calls saveFileOfCurrentPage, or parses the trimmed text into SomePages, checks it with
 * isPageExist against the document's page count, and calls saveSomePage. Failures are shown
 * through CxLogger message boxes. Every OK ends by hiding the dialog, including after the
 * out-of-range message.
 */
package m2soft.javard.dialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import m2soft.javard.gui.RDPanel;
import m2soft.javard.gui.RdBox;
import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.util.CxLogger;

public class SaveSomePageDlg extends JDialog {
	private RdBox rdBox;
    private MenuStrings m = null;
	/** Creates new form SaveSomePageDlg */
	public SaveSomePageDlg(OutHouse outHouse, boolean modal, RdBox rdBox) {
		super(outHouse.getFrameForDialog(), modal);
        m = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());
		this.rdBox = rdBox;
		initComponents();
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jPanel1 = new JPanel();
		currentPage = new JRadioButton();
		somePage = new JRadioButton();
		input = new JTextField();
		jLabel1 = new JLabel();
		ok = new JButton();
		cancel = new JButton();

		// Close disposes the dialog, and setModal(true) makes it modal whatever the constructor's
		// modal argument was.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(m.getString(89));
		setMinimumSize(new Dimension(245, 217));
		setModal(true);
		setResizable(false);
		getContentPane().setLayout(null);

		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(null);

		buttonGroup1.add(currentPage);
		currentPage.setMnemonic('E');
		currentPage.setSelected(true);
		currentPage.setText(m.getString(84) );
		// Editability changes when a radio button gains focus, not when the selection changes.
		currentPage.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				currentPageFocusGained(evt);
			}
		});

		jPanel1.add(currentPage);
		currentPage.setBounds(10, 5, 150, 23);

		buttonGroup1.add(somePage);
		somePage.setMnemonic('G');
		somePage.setText(m.getString(85) );
		somePage.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				somePageFocusGained(evt);
			}
		});

		jPanel1.add(somePage);
		somePage.setBounds(10, 25, 150, 23);

		input.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				inputActionPerformed(evt);
			}
		});
		input.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				inputKeyTyped(evt);
			}
		});

		jPanel1.add(input);
		input.setBounds(30, 50, 150, 21);

		jLabel1.setText(m.getString(86) );
		jPanel1.add(jLabel1);
		jLabel1.setBounds(10, 70, 190, 70);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(10, 10, 210, 150);

		ok.setText(m.getString(0) );
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okActionPerformed(evt);
			}
		});

		getContentPane().add(ok);
		ok.setBounds(10, 160, 100, 23);

		cancel.setText(m.getString(1) );
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});

		getContentPane().add(cancel);
		cancel.setBounds(120, 160, 100, 23);

		// Centres a 236 by 221 window on the screen; on 1920x1080 it lands at (842, 429).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width - 236) / 2, (screenSize.height - 221) / 2,
				236, 221);
	}

	private void cancelActionPerformed(ActionEvent evt) {
		setVisible(false);
	}

	private void okActionPerformed(ActionEvent evt) {
		
		 // The current-page save runs while the dialog is still visible; the final
		 // setVisible(false) hides it afterwards.
		 if (currentPage.isSelected()) {
			 RDPanel rdPanel = rdBox.getRDPanel();
			 try{
		    	rdPanel.saveFileOfCurrentPage();
			 }catch(Exception ex){
	                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
			 }
	      } else
	    	  if(somePage.isSelected()) {
	    		  	String s = input.getText();
	    		  	s = s.trim();	// 先頭と末尾の空白除去
	    		  	// Empty or whitespace-only input saves nothing and only hides the dialog.
	    		  	if(!s.equals("")) {
						RDPanel rdPanel = rdBox.getRDPanel();
						try{
							// Any exception from parsing or saving is shown by the catch, and the
							// dialog still hides.
							SomePages sPages = new SomePages(s);
							if (isPageExist(sPages)) {
								setVisible(false);
								rdPanel.saveSomePage(sPages);
							} else {
								CxLogger.getInstance().MessageBoxRD(Global.loadString(20675), Global.msgTitle, 1, null);
								input.requestFocus();
							}
						}catch(Exception ex){
			                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
						}
	    		  	}
	   	      }
		setVisible(false);
	}

	/**
	 * Checks only the upper bound: a range passes when both its start and end are at most
	 * _NumPage. With 10 pages, 3-10 passes and 8-12 fails, and an empty array returns true.
	 */
	private boolean isPageExist(SomePages sPages) {
		SomePage[] sp = sPages.getSomePageArray();
		RDPanel rdPanel = rdBox.getRDPanel();
		for (int i = 0; i < sp.length; i++) {
			SomePage sp1 = sp[i];
			if (sp1.getStartPage() > rdPanel.getReportGenerator().getDocumentInfo()._NumPage ||
					sp1.getEndPage() > rdPanel.getReportGenerator().getDocumentInfo()._NumPage )
				return false;
		}
		return true;
	}

	private void inputActionPerformed(ActionEvent evt) {
	}

	/**
	 * Consuming the event keeps the character out of the field.
	 */
	private void inputKeyTyped(KeyEvent evt) {
		char c = evt.getKeyChar();
		if (!Character.isDigit(c) && c != ',' && c != '-'
			&& c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE) {
			evt.consume();
		}
	}

	private void currentPageFocusGained(FocusEvent evt) {
		input.setEditable(false);
	}

	private void somePageFocusGained(FocusEvent evt) {
		input.setEditable(true);
	}

	public static void main(String args[]) {

	}

	private ButtonGroup buttonGroup1;
	private JButton cancel;
	private JRadioButton currentPage;
	private JTextField input;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JButton ok;
	private JRadioButton somePage;
}
