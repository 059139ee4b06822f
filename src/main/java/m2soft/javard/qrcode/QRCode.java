package m2soft.javard.qrcode;

import java.awt.Color;
import java.awt.Graphics;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

/**
 * QRコード
 * <p>
 * Holds the message and options of one QR code symbol; compile() builds the module matrix (mode,
 * version, error correction and masking are done by ZXing's encoder) and paint() draws it, black
 * modules of MODULE_SIZE pixels on white with a quiet zone of margin modules.
 * </p>
 */
public class QRCode {

    /** Pixels per module in paint() and the preferred size. */
    public static final int MODULE_SIZE = 4;

    private String message = "";
    private boolean autoVersion = true;
    private int compaction = 0;
    private int barcodeOpt = 0;
    private int maskPattern = -1;
    private int margin = 4;

    private ByteMatrix matrix = null;

    /**
     * The version always follows the message length; no fixed version can be set.
     */
    public void setAutoVersion(boolean autoVersion) {
        this.autoVersion = autoVersion;
    }

    /**
     * Non-zero: the message is encoded in Shift_JIS, so text of kanji only goes in kanji mode.
     */
    public void setCompaction(int compaction) {
        this.compaction = compaction;
    }

    /**
     * The report's commonParamFlag. As for Data Matrix, bit 0x400000 encodes the text in MS949;
     * otherwise it is encoded in UTF-8.
     */
    public void setBarcodeOpt(int barcodeOpt) {
        this.barcodeOpt = barcodeOpt;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /**
     * 0 to 7 fix the mask pattern; any other value lets the encoder choose the best one.
     */
    public void setMaskPattern(int maskPattern) {
        this.maskPattern = maskPattern;
    }

    /**
     * Quiet zone on each side, in modules.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Builds the module matrix from the message at error correction level M. A message that does
     * not fit in the largest symbol throws IllegalArgumentException.
     */
    public void compile() {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        if (compaction != 0)
            hints.put(EncodeHintType.CHARACTER_SET, "Shift_JIS");
        else if ((barcodeOpt & 0x400000) > 0)
            hints.put(EncodeHintType.CHARACTER_SET, "MS949");
        else
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (maskPattern >= 0 && maskPattern <= 7)
            hints.put(EncodeHintType.QR_MASK_PATTERN, maskPattern);
        try {
            matrix = Encoder.encode(message, ErrorCorrectionLevel.M, hints).getMatrix();
        } catch (WriterException e) {
            throw new IllegalArgumentException("QR code: " + e.getMessage(), e);
        }
    }

    private int getModuleCount() {
        return matrix == null ? 0 : matrix.getWidth();
    }

    public int getPreferWidth() {
        return (getModuleCount() + 2 * margin) * MODULE_SIZE;
    }

    public int getPreferHeight() {
        return (getModuleCount() + 2 * margin) * MODULE_SIZE;
    }

    /**
     * Draws the compiled symbol at the origin; before compile() only the white quiet zone is drawn.
     */
    public void paint(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getPreferWidth(), getPreferHeight());
        if (matrix == null)
            return;
        g.setColor(Color.BLACK);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y) == 1)
                    g.fillRect((x + margin) * MODULE_SIZE, (y + margin) * MODULE_SIZE, MODULE_SIZE, MODULE_SIZE);
            }
        }
    }
}
