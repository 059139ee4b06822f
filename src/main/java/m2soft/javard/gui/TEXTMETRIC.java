package m2soft.javard.gui;

/**
 * Font metrics (after the Win32 TEXTMETRIC) that KDeviceContext reads.
 */
public class TEXTMETRIC {
	/** Extra width that bold or italic glyphs add; Java fonts report none. */
	public int tmOverhang;
}
