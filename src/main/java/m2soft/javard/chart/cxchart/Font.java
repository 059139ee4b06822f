package m2soft.javard.chart.cxchart;

/**
 * Font of a text: family, size, colour and style. The no-argument form leaves every field
 * null, so none of them is written.
 */
public class Font
{
	String family;
	Double size;
	String color;
	String style;

	public Font()
	{
	}

	public Font(String family, double size, String color, String style)
	{
		this.family = family;
		this.size = size;
		this.color = color;
		this.style = style;
	}
}
