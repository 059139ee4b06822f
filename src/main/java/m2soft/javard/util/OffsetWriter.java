package m2soft.javard.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * MmlWriter that counts the bytes it has put on the stream, so the exporter can tell where each
 * part of the file starts and ends. Both offsets flush the writer first, so text still held in the
 * encoder is counted.
 */
public class OffsetWriter extends MmlWriter {

	private final CountingOutputStream counter;

	public OffsetWriter(OutputStream out, Charset cs) throws IOException {
		this(new CountingOutputStream(out), cs);
	}

	private OffsetWriter(CountingOutputStream counter, Charset cs) throws IOException {
		super(counter, cs);
		this.counter = counter;
	}

	/**
	 * Offset at which the next written byte will land.
	 */
	public long nextOffset() throws IOException {
		flush();
		return counter.count;
	}

	/**
	 * Offset of the last byte written so far (-1 when nothing has been written), so a part runs
	 * from its nextOffset() to this offset, both inclusive.
	 */
	public long currentOffset() throws IOException {
		flush();
		return counter.count - 1;
	}

	private static class CountingOutputStream extends FilterOutputStream {
		long count = 0;

		CountingOutputStream(OutputStream out) {
			super(out);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			count++;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			count += len;
		}
	}
}
