package m2soft.javard.model;

/**
 * 
 * 
 * <b>excelColor</b>
 *
 */
public class excelColor
{
	/**
	 * No constructor; every field starts at 0.
	 */
	public int nIndex;       /* color index */
	public int clrRGB;       /* rgb color */
	public int wHue;
	public int wLum;
	public int wSat;
}
