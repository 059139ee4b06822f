/*
 * Holds pen and brush style, width, hatch and color values beside two RdGraphics references. The
 * constructor sets none of them.
 */
package m2soft.javard.mrd;

import m2soft.javard.gui.RdGraphics;

public class HBRUSH
{
	public RdGraphics hPen;
	public RdGraphics hBrush;
	public byte pen_style;
	public byte pen_width;
	public int pen_color;
	public byte brush_style;
	public byte brush_hatch;
	public int brush_color;

	public HBRUSH()
	{
	}
}
