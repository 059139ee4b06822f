/*
 * Maps each wheel event to one zoom step. Because the class implements no listener interface, a
 * caller must invoke mouseWheelMoved.
 */
package m2soft.javard.gui;

import java.awt.event.MouseWheelEvent;

/**
 * 마우스 휠을 이용해서 줌아웃, 줌인 기능
 *
 */
public class MouseZoomListener {

	private RDPanel rdPanel = null;

	public MouseZoomListener(RDPanel rdPanel) {
		this.rdPanel = rdPanel;
	}

	public void mouseWheelMoved(MouseWheelEvent e) {

		// Positive rotation, toward the user, zooms out; negative zooms in; zero does nothing.
		final int rotation = e.getWheelRotation();
		if (rotation > 0) {
			rdPanel.zoomOut();
		} else if(rotation < 0){
			rdPanel.zoomIn();
		}

	}
}
