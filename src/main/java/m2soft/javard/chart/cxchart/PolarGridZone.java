package m2soft.javard.chart.cxchart;

/**
 * A zone of a polar grid: an angle range or a radius range (the other pair stays null).
 */
public class PolarGridZone
{
	Integer startAngle;
	Integer endAngle;
	Integer startRadius;
	Integer endRadius;
	String color;
	String borderColor;

	public PolarGridZone(Integer startAngle, Integer endAngle, Integer startRadius, Integer endRadius, String color, String borderColor)
	{
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.startRadius = startRadius;
		this.endRadius = endRadius;
		this.color = color;
		this.borderColor = borderColor;
	}
}
