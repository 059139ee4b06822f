package m2soft.javard.projectbar.rpr;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Document entry of an rpr list: shows the document name and keeps the report path, relative to
 * the rpr file's folder.
 */
public class DocTreeNode extends DefaultMutableTreeNode {

	private final String filePath;

	public DocTreeNode(String name, String filePath) {
		super(name);
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
}
