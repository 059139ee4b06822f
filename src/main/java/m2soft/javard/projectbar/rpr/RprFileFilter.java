package m2soft.javard.projectbar.rpr;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Open dialog filter for document lists: folders and .rpr files.
 */
public class RprFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".rpr");
	}

	@Override
	public String getDescription() {
		return "Document List File (.rpr)";
	}
}
