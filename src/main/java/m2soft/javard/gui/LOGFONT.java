package m2soft.javard.gui;

/**
 * Font description (after the Win32 LOGFONT) that KDeviceContext keeps to tell whether its cached
 * font still matches the requested one.
 */
public class LOGFONT {
	/** Font height in device units. */
	public float lfHeight;
	/** 400 normal, 700 bold. */
	public int lfWeight;
	public int lfEscapement;
	public int lfOrientation;
	public byte lfItalic;
	public byte lfUnderline;
	public byte lfStrikeOut;
	public String lfFaceName;
	/** 장평: character width ratio, 1 for normal width. */
	public double JangpyongRatio;
}
