package m2soft.javard.mrd;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as GIF; the JDK's GIF writer reduces the colours to a palette.
 */
public class GIFEncoder {
	private final BufferedImage image;

	public GIFEncoder(BufferedImage image) {
		this.image = image;
	}

	public void Write(OutputStream out) throws IOException {
		if (!ImageIO.write(image, "gif", out))
			throw new IOException("GIFEncoder: no GIF writer for this image");
	}
}
