package m2soft.javard.chart.cxchart;

/**
 * A ring of an angular gauge, its radii given as percentages.
 */
public class Ring
{
	String startRadius;
	String endRadius;
	String color;

	public Ring(String startRadius, String endRadius, String color)
	{
		this.startRadius = startRadius;
		this.endRadius = endRadius;
		this.color = color;
	}
}
