/*
 * Shows an InformDlg from a separate thread: run makes it visible, keeping it on top while the
 * modal flag is set, and exit hides it again.
 */
package m2soft.javard.dialog;

/**
 * A Dialog Thread for modalless dialog.
 */
public class DialogThread extends Thread implements Runnable {

	public InformDlg infoDlg = null;
	public String lpText = null;
	public String lpCaption = null;

	protected boolean m_isModal = true;

	public DialogThread(InformDlg dlg) {
		super();
		infoDlg = dlg;
		m_isModal = dlg.m_isModal;
	}

	/**
	 * m_isModal keeps its initial true here, so run always sets this dialog always-on-top.
	 */
	public DialogThread(String lpText, String lpCaption) {
		super();
		this.lpCaption = lpCaption;
		this.lpText = lpText;

		infoDlg = new InformDlg();
		infoDlg.setMessage(lpCaption, lpText);
	}

	public void run() {
		if (m_isModal) {
			infoDlg.setAlwaysOnTop(true);
		}
		infoDlg.setVisible(true);
		infoDlg.repaint();
	}

	public void exit() {
		infoDlg.setVisible(false);
	}

}
