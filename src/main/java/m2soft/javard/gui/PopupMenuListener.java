/*
 * Drives the report panel's right-click menu and turns left clicks into controller button
 * messages. getPopupMenu builds the items once, wires them to actionPerformed, and on every call
 * re-applies the rdPanel flags for page moving, zoom, print and save. actionPerformed maps the
 * chosen item to the controller or panel and repaints. Failures on either path are shown in a
 * message box instead of being thrown.
 */
package m2soft.javard.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportController;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

public class PopupMenuListener implements Constants, MouseListener, ActionListener {

	private JPopupMenu popupMenu = null;
	private JPopupMenu nullpopupMenu = null;
	private JMenuItem next;
	private JMenuItem prev;
	private JMenuItem plus;
	private JMenuItem minus;
	private JMenuItem print;
	private JMenuItem save;
	private RDPanel rdPanel;
	private JSeparator pageMoveSeparator;
	private JSeparator zoomSeparator;

	PopupMenuListener(RDPanel rdPanel) {
		this.rdPanel = rdPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Object src = e.getSource();
		final ReportGenerator reportGenerator = rdPanel.reportGenerator;
		final ReportController reportController = rdPanel.getReportController();
		try {
			if (src == next) {
				reportController.onNext();
			} else if (src == prev) {
				reportController.onPrev();
			} else if (src == plus) {
				rdPanel.zoomIn();
			} else if (src == minus) {
				rdPanel.zoomOut();
			} else if (src == print) {
				reportController.onPrint();
			} else if (src == save) {
				TMessage Msg = new TMessage();
				reportGenerator.CMFileSaveAs(Msg);
			}
			// Repaints after every action, including a source that matches no item.
			rdPanel.repaint();
		} catch (final Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}

	JPopupMenu getPopupMenu() {
		final ReportGenerator reportGenerator = rdPanel.reportGenerator;
		// The items and separators are created only on the first call; every later call reuses
		// them and only updates visibility.
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();
			next = new JMenuItem(Global.loadString(20028));
			prev = new JMenuItem(Global.loadString(20029));
			plus = new JMenuItem(Global.loadString(20030));
			minus = new JMenuItem(Global.loadString(20031));
			print = new JMenuItem(Global.loadString(20032));
			save = new JMenuItem(Global.loadString(20034));
			next.addActionListener(this);
			prev.addActionListener(this);
			plus.addActionListener(this);
			minus.addActionListener(this);
			print.addActionListener(this);
			save.addActionListener(this);

			popupMenu.add(next);
			popupMenu.add(prev);
			pageMoveSeparator = new JSeparator();
			popupMenu.add(pageMoveSeparator);
			popupMenu.add(plus);
			popupMenu.add(minus);
			zoomSeparator = new JSeparator();
			popupMenu.add(zoomSeparator);
			popupMenu.add(print);
			popupMenu.add(save);
		}
		if (rdPanel.isShowGotoPageMenu) {
			next.setVisible(true);
			prev.setVisible(true);
			pageMoveSeparator.setVisible(true);
		} else {
			next.setVisible(false);
			prev.setVisible(false);
			pageMoveSeparator.setVisible(false);
		}
		if (rdPanel.isShowZoomMenu) {
			plus.setVisible(true);
			minus.setVisible(true);
			zoomSeparator.setVisible(true);
		} else {
			plus.setVisible(false);
			minus.setVisible(false);
			zoomSeparator.setVisible(false);
		}
		if (rdPanel.isShowPrintMenu) {
			print.setVisible(true);
		} else {
			print.setVisible(false);
		}
		if (rdPanel.isShowSaveMenu) {
			save.setVisible(true);
		} else {
			save.setVisible(false);
		}
		// Save is disabled whenever export is refused. Nothing here sets it back to enabled, so it
		// stays disabled on later calls.
		if (!reportGenerator.getReportInfo().CanYouExport(-1)) {
			save.setEnabled(false);
		}

		return popupMenu;
	}

	JPopupMenu getNullPopupMenu() {
		if (nullpopupMenu == null) {
			nullpopupMenu = new JPopupMenu();
		}
		return nullpopupMenu;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (!rdPanel.isShowPopupMenu)
			return;
		//팝업메뉴 표시 (마우스 오른쪽 버튼이면서, 팝업메뉴가 보이도록 된 경우)
		if ((event.getButton() != MouseEvent.BUTTON1 && rdPanel.reportGenerator.getReportInfo().isPopupMenu)) {
			final int x = event.getX();
			final int y = event.getY();
			getPopupMenu().show(this.rdPanel, x, y);
		} else {
			if (event.getButton() == MouseEvent.BUTTON1) {
				final int x = event.getX();
				final int y = event.getY();
				// An empty popup is shown at the click point and hidden at once. Then a down and
				// an up message are sent together, because a click event arrives only after
				// release.
				getNullPopupMenu().show(this.rdPanel, x, y);
				nullpopupMenu.setVisible(false);

				final TMessage msg = new TMessage();
				msg.LP.Lo = event.getX();
				msg.LP.Hi = event.getY();
				try {
					rdPanel.getReportController().wmLButtonDown(msg);
					rdPanel.getReportController().wmLButtonUp(msg);
				} catch (Exception ex) {
					CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
				}
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// Focus is requested on every press, whatever the button.
		rdPanel.requestFocus();
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// Only a left release resets the cursor to the default.
		if (event.getButton() == MouseEvent.BUTTON1) {
			rdPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

}
