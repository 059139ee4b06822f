/*
 * Tree node that hands any user object straight to DefaultMutableTreeNode.
 */
package m2soft.javard.projectbar.contents;

import javax.swing.tree.DefaultMutableTreeNode;

public class ContentTreeNode extends DefaultMutableTreeNode {
	public ContentTreeNode(Object t) {
		super(t);
	}
}
