package m2soft.javard.chart.cxchart;

/**
 * Line series. lineType is 0 for a line, 1 for a spline and anything else for a step line.
 */
public class Line extends Series
{
	Double[] data;
	String color;
	int lineWidth;
	int lineType;
	String dashStyle;
	String symbol;
	int symbolSize;

	public Line(DataLabel dataLabels, Tooltip tooltip, Double[] data, String name, Integer axisY, Integer axisX2,
			String color, int lineWidth, int lineType, String dashStyle, String symbol, int symbolSize)
	{
		super("line", dataLabels, tooltip, name, axisY, axisX2);
		this.data = data;
		this.color = color;
		this.lineWidth = lineWidth;
		this.lineType = lineType;
		this.dashStyle = dashStyle;
		this.symbol = symbol;
		this.symbolSize = symbolSize;
	}
}
