package m2soft.javard.chart.cxchart;

/**
 * Scale labels of a gauge: font and rotation.
 */
public class TickLabel
{
	Font font;
	double rotation;

	public TickLabel(Font font, double rotation)
	{
		this.font = font;
		this.rotation = rotation;
	}
}
