package m2soft.javard.gui;

import java.io.File;

/**
 * 내 파일 시스템에 만들어진 RD 파일을 읽어서, 화면상에 뿌려줌
 *
 */
public class FileViewThread extends Thread {

	private File file = null;

	public FileViewThread(File file) {
		this.file = file;
	}

	/**
	 * Runs RDPanel.viewFileThread for the file on this thread instead of the caller's.
	 */
	@Override
	public void run() {
		RDPanel.viewFileThread(file);
	}
}
