package m2soft.javard.chart.cxchart;

/**
 * Legend box: layout, alignment, border, font, item format and, when floating, its x and y.
 */
public class Legend
{
	boolean enable;
	String layout;
	String align;
	String verticalAlign;
	int borderWidth;
	String borderColor;
	boolean floating;
	Font font;
	String format;
	String x;
	String y;

	public Legend(boolean enable, String layout, String align, String verticalAlign, int borderWidth, String borderColor,
			boolean floating, Font font, String format, String x, String y)
	{
		this.enable = enable;
		this.layout = layout;
		this.align = align;
		this.verticalAlign = verticalAlign;
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
		this.floating = floating;
		this.font = font;
		this.format = format;
		this.x = x;
		this.y = y;
	}
}
