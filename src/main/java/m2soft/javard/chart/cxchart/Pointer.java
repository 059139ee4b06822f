package m2soft.javard.chart.cxchart;

/**
 * A gauge pointer: shape type and length and width ratios.
 */
public class Pointer
{
	String type;
	double length;
	double width;

	public Pointer(String type, double length, double width)
	{
		this.type = type;
		this.length = length;
		this.width = width;
	}
}
