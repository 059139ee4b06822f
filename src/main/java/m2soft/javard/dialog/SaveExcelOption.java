/*
 * Dialog holding one checkbox (checked by default) plus OK and Cancel, whose result callers read
 * from two public flags after it hides. OK hides the dialog, copies the checkbox state into
 * fKeepForm and clears bCancel. Cancel hides it and sets bCancel, leaving fKeepForm as it was.
 * Labels come from the locale's MenuStrings, so m must be built before initComponents runs.
 */
package m2soft.javard.dialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import m2soft.javard.i18n.MenuStrings;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.OutHouse;

public class SaveExcelOption extends JDialog {
	/**
	 * Both flags start false. fKeepForm is written only by OK, so after a cancel it still holds
	 * the choice from an earlier OK, or false.
	 */
	public boolean fKeepForm;
	public boolean bCancel;
    private MenuStrings m = null;
	/**
	 * Creates new form SaveExcelOption 
	 */
	public SaveExcelOption(OutHouse outHouse, boolean modal) {
		super(outHouse.getFrameForDialog(), modal);
        m = MenuStringsFactory.makeMenuStrings(outHouse.getLocaleString());

		initComponents();
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		ExcelOption = new JCheckBox();
		ok = new JButton();
		cancel = new JButton();

		jPanel1.setLayout(new BorderLayout());

		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		// Null layout, so each control is placed only by its own setBounds call.
		jPanel2.setLayout(null);

		ExcelOption.setSelected(true);
		ExcelOption.setText(m.getString(83));
		ExcelOption.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ExcelOptionActionPerformed(evt);
			}
		});

		jPanel2.add(ExcelOption);
		ExcelOption.setBounds(10, 10, 120, 30);

		ok.setText(m.getString(0));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okActionPerformed(evt);
			}
		});

		jPanel2.add(ok);
		ok.setBounds(10, 50, 60, 23);

		cancel.setText(m.getString(1));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});

		jPanel2.add(cancel);
		cancel.setBounds(80, 50, 60, 23);

		jPanel1.add(jPanel2, BorderLayout.CENTER);

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		pack();
	}

	private void ExcelOptionActionPerformed(ActionEvent evt) {
	}

	private void cancelActionPerformed(ActionEvent evt) {
		setVisible(false);
		bCancel = true;
	}

	/**
	 * fKeepForm takes the checkbox state only when OK is pressed.
	 */
	private void okActionPerformed(ActionEvent evt) {
		setVisible(false);
		if (ExcelOption.isSelected()) {
			fKeepForm = true;
		} else {
			fKeepForm = false;
		}
		bCancel = false;
	}

	private JCheckBox ExcelOption;
	private JButton cancel;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JButton ok;
}
