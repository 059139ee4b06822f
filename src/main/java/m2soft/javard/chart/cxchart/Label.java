package m2soft.javard.chart.cxchart;

/**
 * Axis labels: number format and rotation.
 */
public class Label
{
	String format;
	double rotation;

	public Label(String format, double rotation)
	{
		this.format = format;
		this.rotation = rotation;
	}
}
