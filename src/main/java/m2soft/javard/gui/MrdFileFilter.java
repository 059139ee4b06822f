package m2soft.javard.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Open dialog filter: folders, report forms (.mrd) and saved reports (.mrr).
 */
public class MrdFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".mrd") || name.endsWith(".mrr");
	}

	@Override
	public String getDescription() {
		return "Report File (.mrd, .mrr)";
	}
}
