/*
 * Forwards mouse moves and clicks to the ReportController as TMessages, with x in LP.Lo and y in
 * LP.Hi. Controller exceptions are shown in a message box rather than thrown back to Swing.
 */
package m2soft.javard.gui;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.ReportController;
import m2soft.javard.util.CxLogger;

public class HyperLinkMouseListener extends MouseInputAdapter {

	private ReportController reportController;

	public HyperLinkMouseListener(ReportController reportController) {
		this.reportController = reportController;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		TMessage msg = new TMessage();
		msg.LP.Lo = e.getX();
		msg.LP.Hi = e.getY();
		try {
			reportController.wmMouseMove(msg);
		} catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}

	/**
	 * Fires for any button and sends only the button-up message. No button-down is sent here,
	 * unlike the left-click path in PopupMenuListener.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		TMessage msg = new TMessage();
		msg.LP.Lo = e.getX();
		msg.LP.Hi = e.getY();
		try {
			reportController.wmLButtonUp(msg);
		} catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}

}
