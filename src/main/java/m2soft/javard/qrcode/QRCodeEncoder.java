/*
 * Renders a QRCode into an image and writes it to a stream in a named ImageIO format, all in one
 * static call. The code is compiled first, a canvas the size of its preferred dimensions is
 * created, then the code paints itself onto it.
 */
package m2soft.javard.qrcode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * QRコードエンコーダ
 */
public class QRCodeEncoder {

    /**
     * バーコードエンコードする
     */
    public static void encode(QRCode qrCode, String formatName, OutputStream os)
            throws IOException {
        // The constructor does all the work, and the instance is not kept.
        new QRCodeEncoder(qrCode, formatName, os);
    }

    QRCode qrCode;
    OutputStream outputStream;
    boolean result;
    String formatName;

    /**
     * コンストラクタ
     *
     */
    private QRCodeEncoder(QRCode qrCode, String formatName, OutputStream os)
            throws IOException {
        this.formatName = formatName;
        this.outputStream = os;
        this.qrCode = qrCode;
        writeImage();
    }

    /**
     * QR画像を作成する
     */
    private void writeImage() throws IOException {
        // Compiling runs before the size is read and before painting, so the image reflects the
        // current message.
        this.qrCode.compile();

        BufferedImage image = new BufferedImage(
                this.qrCode.getPreferWidth(), this.qrCode.getPreferHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics imgGraphics = image.createGraphics();
        this.qrCode.paint(imgGraphics);
        // The format name is upper-cased before the writer lookup, so "png" becomes "PNG". The
        // stream is left open; the caller closes it.
        ImageIO.write(image, this.formatName.toUpperCase(), this.outputStream);
    }
}
