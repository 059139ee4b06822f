package m2soft.javard.chart.cxchart;

/**
 * A coloured value range of a gauge; linear gauges also give it a text.
 */
public class GaugeZone
{
	double start;
	double end;
	String color;
	String text;
	Font font;
	Double rotation;

	public GaugeZone(double start, double end, String color)
	{
		this.start = start;
		this.end = end;
		this.color = color;
	}

	public GaugeZone(double start, double end, String color, String text, Font font, double rotation)
	{
		this(start, end, color);
		this.text = text;
		this.font = font;
		this.rotation = rotation;
	}
}
