package m2soft.javard.chart.cxchart;

/**
 * Base of AxisX and AxisY: side, line and the labels and title.
 */
public class Axis
{
	boolean opposite;
	String lineColor;
	int lineWidth;
	Label labels;
	Title title;

	public Axis(boolean opposite, String lineColor, int lineWidth, Label labels, Title title)
	{
		this.opposite = opposite;
		this.lineColor = lineColor;
		this.lineWidth = lineWidth;
		this.labels = labels;
		this.title = title;
	}
}
