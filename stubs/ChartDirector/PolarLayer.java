// Stand-in for ChartDirector's PolarLayer (commercial charting library): one data series of a polar chart.
package ChartDirector;

public class PolarLayer {
	final PolarChart chart;
	final double[] data;
	final int color;
	final String name;
	final boolean area, spline;
	boolean closeLoop = true;
	int lineWidth = 1, symbol, symbolSize = 7, symbolFill, symbolEdge;
	String labelFormat;
	TextBox labelStyle;

	PolarLayer(PolarChart chart, double[] data, int color, String name, boolean area, boolean spline) {
		this.chart = chart;
		this.data = data == null ? new double[0] : data;
		this.color = color;
		this.name = name;
		this.area = area;
		this.spline = spline;
	}

	public void setDataLabelFormat(String format) {
		labelFormat = format;
	}

	public TextBox setDataLabelStyle(String font, double fontSize, int fontColor) {
		labelStyle = new TextBox(chart, null, font, fontSize, fontColor, Chart.TopCenter);
		return labelStyle;
	}

	public void setDataSymbol(int symbol, int size, int fillColor, int edgeColor) {
		this.symbol = symbol;
		symbolSize = size;
		symbolFill = fillColor;
		symbolEdge = edgeColor;
	}

	public void setLineWidth(int width) {
		lineWidth = width;
	}
}
