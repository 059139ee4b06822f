package m2soft.javard.gui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Hand-drag scrolling of the page: dragging with the left button moves the view of the scroll
 * pane that holds the panel, within the page's bounds.
 */
public class GrabScrollMouseListener extends MouseInputAdapter {

	private final RDPanel rdPanel;
	/** Screen position of the last drag step; null while no left-button drag is going on. */
	private Point last = null;
	private Cursor oldCursor = null;

	public GrabScrollMouseListener(RDPanel rdPanel) {
		this.rdPanel = rdPanel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			last = e.getLocationOnScreen();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Container parent = rdPanel.getParent();
		if (last == null || !(parent instanceof JViewport)) {
			return;
		}
		if (oldCursor == null) {
			oldCursor = rdPanel.getCursor();
			rdPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
		JViewport viewport = (JViewport) parent;
		// Screen coordinates, because the panel itself moves under the mouse while it scrolls.
		Point now = e.getLocationOnScreen();
		Point pos = viewport.getViewPosition();
		int maxX = Math.max(0, rdPanel.getWidth() - viewport.getWidth());
		int maxY = Math.max(0, rdPanel.getHeight() - viewport.getHeight());
		int x = Math.max(0, Math.min(maxX, pos.x - (now.x - last.x)));
		int y = Math.max(0, Math.min(maxY, pos.y - (now.y - last.y)));
		viewport.setViewPosition(new Point(x, y));
		last = now;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		last = null;
		if (oldCursor != null) {
			rdPanel.setCursor(oldCursor);
			oldCursor = null;
		}
	}
}
