/*
 * Swing editor pane whose insets are always zero, so content touches its edges.
 */
package m2soft.javard.htmlrenderer;

import java.awt.Insets;

import javax.swing.JEditorPane;

public class NoInsetsEditorPane extends JEditorPane {

	public NoInsetsEditorPane() {
	}

	@Override
	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}
}
