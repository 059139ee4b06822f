package m2soft.javard.gui;

import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.JLabel;

/**
 * Company name label of the about box, underlined like a link.
 */
public class M2Label extends JLabel {

	public M2Label() {
		setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
	}
}
