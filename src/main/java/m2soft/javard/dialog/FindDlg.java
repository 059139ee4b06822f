/*
 * Collects a search term and options from the user and hands the search itself to the panel
 * obtained from the RdBox. Each accepted Find click copies the current text, direction and
 * checkbox states into fields and then passes this dialog to findString, which can read them back
 * through the public getters. The dialog stays open for repeated searches until Close hides it or
 * the window is closed.
 */
package m2soft.javard.dialog;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import m2soft.javard.gui.RdBox;
import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.util.CxLogger;

/**
 * A Find Dialog
 */
public class FindDlg extends JDialog {
	private RdBox rdBox;

	/**
	 * These four fields hold the values snapshotted by the last accepted Find click; before any
	 * such click findString is null and the flags are false.
	 */
	private String findString;
	private boolean isForward;
	private boolean isWordOnly;
	private boolean isCaseSensitive;

	private MenuStrings m = null;

	/**
	 * Creates new form FindDlg.
	 */
	public FindDlg(OutHouse outHouse, boolean modal, RdBox rdBox) {
		// m must be set before initComponents, which reads every caption from it.
		super(outHouse.getFrameForDialog(), modal);
		m = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());
		this.rdBox = rdBox;
		initComponents();
	}

	public String getFindString() {
		return findString;
	}

	public boolean isForward() {
		return isForward;
	}

	public boolean isWordOnly() {
		return isWordOnly;
	}

	public boolean isCaseSensitive() {
		return isCaseSensitive;
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jLabel1 = new JLabel();
		input = new JTextField();
		wordOnly = new JCheckBox();
		caseSensitive = new JCheckBox();
		jPanel1 = new JPanel();
		forward = new JRadioButton();
		backward = new JRadioButton();
		find = new JButton();
		close = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(m.getString(91));
		setMinimumSize(new java.awt.Dimension(259, 193));
		// Forced modal regardless of the constructor's modal argument.
		setModal(true);
		setResizable(false);
		getContentPane().setLayout(null);

		jLabel1.setText(m.getString(46));
		getContentPane().add(jLabel1);
		jLabel1.setBounds(10, 10, 70, 15);

		getContentPane().add(input);
		input.setBounds(10, 30, 300, 21);

		wordOnly.setText(m.getString(49));
		wordOnly.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				wordOnlyActionPerformed(evt);
			}
		});

		getContentPane().add(wordOnly);
		wordOnly.setBounds(140, 60, 170, 23);

		caseSensitive.setText(m.getString(50));
		getContentPane().add(caseSensitive);
		caseSensitive.setBounds(140, 80, 150, 23);

		jPanel1.setBorder(BorderFactory.createTitledBorder(m.getString(94)));
		jPanel1.setLayout(null);

		// Grouping makes forward and backward mutually exclusive, so isForward false always means
		// backward; backward starts selected.
		buttonGroup1.add(forward);
		forward.setText(m.getString(47));
		forward.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				forwardActionPerformed(evt);
			}
		});

		jPanel1.add(forward);
		forward.setBounds(10, 20, 100, 23);

		buttonGroup1.add(backward);
		backward.setSelected(true);
		backward.setText(m.getString(48));
		backward.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				backwardActionPerformed(evt);
			}
		});

		jPanel1.add(backward);
		backward.setBounds(10, 40, 100, 23);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(10, 50, 120, 70);

		find.setText(m.getString(51));
		find.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				findActionPerformed(evt);
			}
		});

		getContentPane().add(find);
		find.setBounds(160, 130, 77, 23);

		close.setText(m.getString(52));
		close.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeActionPerformed(evt);
			}
		});

		getContentPane().add(close);
		close.setBounds(240, 130, 70, 23);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centres a 325x190 window; on a 1280x1024 screen it lands at ((1280-325)/2, (1024-190)/2)
		// = (477, 417).
		setBounds((screenSize.width - 325) / 2,
				(screenSize.height - 190) / 2, 325, 190);
	}

	private void findActionPerformed(java.awt.event.ActionEvent evt) {
		// The raw text is stored untrimmed; trim is used only to reject an empty or all-whitespace
		// term, in which case nothing is searched and the previous snapshot stays.
		String s = input.getText();
		if (s.trim().equals("")) {
			return;
		}

		findString = s;
		// Snapshot the options before calling the panel, because findString reads them from this
		// dialog rather than from parameters.
		isForward = forward.isSelected();
		isWordOnly = wordOnly.isSelected();
		isCaseSensitive = caseSensitive.isSelected();

		// Any exception from the search is shown to the user with its text, the exception itself
		// and code 32, and the dialog stays open.
		try {
			rdBox.getRDPanel().findString(this);
		} catch(Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null,
					32,
					ex);
		}
	}

	/**
	 * Hides rather than disposes, so the entered term and options survive if the dialog is shown
	 * again.
	 */
	private void closeActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

	private void wordOnlyActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void forwardActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void backwardActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private javax.swing.JRadioButton backward;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JCheckBox caseSensitive;
	private javax.swing.JButton close;
	private javax.swing.JButton find;
	private javax.swing.JRadioButton forward;
	private javax.swing.JTextField input;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JCheckBox wordOnly;

}
