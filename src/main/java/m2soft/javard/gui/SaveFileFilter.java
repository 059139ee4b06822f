package m2soft.javard.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Save dialog filter for one export format: folders and files ending in "." + ext, in any case.
 * RDPanel tells the chosen format by comparing the filter instances themselves.
 */
public class SaveFileFilter extends FileFilter {

	private final String ext;
	private final String description;

	public SaveFileFilter(String ext, String description) {
		this.ext = ext;
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext.toLowerCase());
	}

	@Override
	public String getDescription() {
		return description;
	}
}
