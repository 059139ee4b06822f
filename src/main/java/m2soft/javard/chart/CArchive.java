/*
 * Wraps one stream whose direction is fixed by the constructor: output when m_isStore is true,
 * input otherwise. Read, Write and WriteString act only when the direction matches and the stream
 * is non-null; otherwise they do nothing. Close closes the stream for the current direction and
 * nulls both, so IsLoading and IsStoring then return false and later reads and writes are ignored.
 */
package m2soft.javard.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import m2soft.javard.mrd.Global;

public class CArchive {
	public OutputStream m_OutStream;
	public InputStream m_InStream;
	
	protected boolean m_isStore;
	
	public CArchive () {
		super ();
		m_InStream = null;
		m_OutStream = null;
		m_isStore = false;
	}
	
	public CArchive (InputStream is) {
		super ();
		m_InStream = is;
		m_OutStream = null;
		m_isStore = false;
	}

	public CArchive (OutputStream os) {
		super ();
		m_OutStream = os;
		m_InStream = null;
		m_isStore = true;
	}

	/**
	 * Opens the named file in the chosen direction; a FileNotFoundException propagates and leaves
	 * no archive, and the other stream stays null.
	 */
	public CArchive (File file,boolean isStore)
									throws FileNotFoundException {
		super ();
		if (isStore)
			m_OutStream = new FileOutputStream (file);
		else
			m_InStream = new FileInputStream (file);
		m_isStore = isStore;
	}
	
	public CArchive (String name, boolean isStore) 
							throws FileNotFoundException {
		super();
		if (isStore) {
			m_OutStream = new FileOutputStream(name);
		}
		else {
			m_InStream = new FileInputStream(name);
		}
		m_isStore = isStore;
	}
	

	
	public void Close() 
					throws IOException {
		if ((m_isStore) && (m_OutStream != null)) {
			m_OutStream.close();
		}
		else if ((!m_isStore) && (m_InStream != null)) {
			m_InStream.close();
		}
		m_InStream = null;
		m_OutStream = null;
	}
	
	/**
	 * Returns the underlying read count, which may be below nMax or -1 at end of stream; a storing
	 * or closed archive returns 0 instead.
	 */
	public int Read(final byte[] lpBuf, int nMax) 
							throws IOException {
		if ((!m_isStore) && (m_InStream != null)) {
			return m_InStream.read(lpBuf, 0, nMax);
		}
		return 0;
	}
	
	public void Write(final byte[] lpBuf, int nMax) 
							throws IOException {
		if ((m_isStore) && (m_OutStream != null)) {
			m_OutStream.write(lpBuf, 0, nMax);
		}
	}
	
	
	/**
	 * Encodes with ISO-8859-1, one byte per character, and writes no length prefix or terminator.
	 */
	public void 	WriteString(final String lpsz) 
									throws IOException {
		if ((m_isStore) && (m_OutStream != null)) {
			byte[] data = lpsz.getBytes(Global.getCharset("ISO-8859-1"));
			m_OutStream.write(data);
		}
	}

	public boolean	IsLoading() {
		if ((!m_isStore) && (m_InStream != null))
			return true;
		return false;
	}

	public boolean	IsStoring() {
		if ((m_isStore) && (m_OutStream != null))
			return true;
		return false;
	}
	
	/**
	 * Dereferences m_InStream directly, so it needs an input stream; available() returning 0 means
	 * nothing is readable without blocking.
	 */
	public boolean	IsBufferEmpty() 
							throws IOException {
		if (m_InStream.available() > 0)
			return false;
		return true;
	}
	
	/**
	 * Mark and reset need an input stream that supports marking; neither checks the archive's
	 * direction.
	 */
	public void	inputStreamMark(int readLimit) {
		m_InStream.mark(readLimit);
	}
	
	public void	inputStreamReset() throws IOException {
		m_InStream.reset();	
	}
	
	/**
	 * The number of bytes actually skipped is not reported back.
	 */
	public void inputStreamSkip(long offset) 
							throws IOException {
		m_InStream.skip(offset);	
	}
}
