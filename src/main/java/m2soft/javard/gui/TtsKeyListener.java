/*
 * Forwards space and arrow key presses to the report controller as a message whose WParam is the
 * key code. It gives focus back to the panel when the controller answers with a string, and
 * ignores all other keys.
 */
package m2soft.javard.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class TtsKeyListener implements KeyListener {

	private RDPanel rdPanel;
	private String str;

	TtsKeyListener(RDPanel rdPanel) {
		this.rdPanel = rdPanel;
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_SPACE:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
			TMessage Msg = new TMessage();
			Msg.WParam = e.getKeyCode();

			try {
				this.str = rdPanel.getReportController().wmKeyDown(Msg);
			} catch (Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
			}
			// str holds the last answer, so after an exception the previous answer decides.
			if (str != null)
				rdPanel.requestFocus();
		}
	}

	public void keyReleased(KeyEvent e) {
	}
}
