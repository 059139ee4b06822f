/*
 * Renders tree cells as plain text by clearing the open, closed and leaf icons.
 */
package m2soft.javard.projectbar.contents;

import javax.swing.tree.DefaultTreeCellRenderer;

public class ContentsTreeCellRenderer extends DefaultTreeCellRenderer {
    
    public ContentsTreeCellRenderer() {
	setClosedIcon(null);
	setOpenIcon(null);
	setLeafIcon(null);
    }
};
