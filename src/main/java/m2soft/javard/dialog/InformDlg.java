/*
 * Displays a read-only text message in a small, screen-centred dialog without scrollbars. The
 * m_isModal flag, true unless the Frame constructor is given false, makes the dialog dispose
 * itself as soon as it is deactivated, so a click elsewhere closes it; the Swing modality passed
 * to JDialog is a separate setting.
 */
package m2soft.javard.dialog;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import m2soft.javard.mrd.OutHouse;

/**
 * A Information Dialog.
 */
public class InformDlg extends JDialog {

	/**
	 * Read by DialogThread to decide on always-on-top, and by processWindowEvent.
	 */
	public boolean m_isModal = true;

	/** Creates new form InformDlg */
	public InformDlg(OutHouse outHouse, String title, String msg) {
		super(outHouse.getFrameForDialog(), false);
		setTitle(title);
		
		initComponents();

		// Replaces the small Dialog font set in initComponents; the no-argument constructor skips
		// this and keeps that font.
		Font font = new java.awt.Font("\uad74\ub9bc\uccb4", 0, 13);
		textArea1.setFont(font);
		textArea1.setText(msg);
	}

	/** Creates new form InformDlg */
	public InformDlg(OutHouse outHouse) {
		super(outHouse.getFrameForDialog(), false);

		initComponents();

		Font font = new java.awt.Font("\uad74\ub9bc\uccb4", 0, 13);
		textArea1.setFont(font);
	}

	/** Creates new form InformDlg */
	public InformDlg(Frame parentWnd, boolean isModal) {
		super(parentWnd, isModal);
		initComponents();

		Font font = new java.awt.Font("\uad74\ub9bc\uccb4", 0, 13);
		textArea1.setFont(font);

		m_isModal = isModal;
	}

	/** Creates new form InformDlg */
	public InformDlg() {
		// No owner, no title, and m_isModal left true.
		initComponents();
	}

	public void setMessage(String title, String msg) {
		setTitle(title);
		textArea1.setText(msg);
	}

	public void setMessage(String msg) {
		textArea1.setText(msg);
	}

	public void processWindowEvent(WindowEvent evt) {
		if (m_isModal) {
			// While m_isModal is set, a WINDOW_DEACTIVATED event disposes the dialog instead of
			// reaching the superclass; every other event is handled normally.
			if (evt.getID() == WindowEvent.WINDOW_DEACTIVATED) {
				dispose();
			} else {
				super.processWindowEvent(evt);
			}
		} else {
			super.processWindowEvent(evt);
		}
	}

	public void paintComponents(Graphics g) {
		super.paintComponents(g);
		repaint();
	}

	private void initComponents() {
		// Scrollbar policy 3 is TextArea.SCROLLBARS_NONE, so text that does not fit gets no
		// scrollbars.
		textArea1 = new TextArea("", 0, 0, 3);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setFont(new java.awt.Font("Dialog", 0, 10));
		setMinimumSize(new java.awt.Dimension(80, 65));

		textArea1.setBackground(new java.awt.Color(236, 233, 216));
		textArea1.setCursor(new java.awt.Cursor(
				java.awt.Cursor.TEXT_CURSOR));
		textArea1.setEditable(false);
		textArea1.setFont(new java.awt.Font("Dialog", 0, 8));

		getContentPane().add(textArea1, java.awt.BorderLayout.CENTER);

		getAccessibleContext().setAccessibleParent(null);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		setBounds((screenSize.width - 300) / 2,
				(screenSize.height - 130) / 2, 300, 130);
	}

	private java.awt.TextArea textArea1;

}
