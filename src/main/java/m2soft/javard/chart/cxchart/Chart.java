package m2soft.javard.chart.cxchart;

/**
 * The chart box: border, corner radius and background image or colour.
 */
public class Chart
{
	int borderWidth;
	String borderColor;
	int borderRadius;
	String backgroundImage;
	String backgroundColor;

	public Chart(int borderWidth, String borderColor, int borderRadius, String backgroundImage, String backgroundColor)
	{
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
		this.borderRadius = borderRadius;
		this.backgroundImage = backgroundImage;
		this.backgroundColor = backgroundColor;
	}
}
