// Stand-in for ChartDirector's DataSet (commercial charting library): one data series of a layer with its style.
package ChartDirector;

public class DataSet {
	final Layer layer;
	final double[] data;
	int color;
	String name;
	int symbol, symbolSize = 7, symbolFill, symbolEdge;
	Axis yAxis;
	String labelFormat;
	TextBox labelStyle;

	DataSet(Layer layer, double[] data, int color, String name) {
		this.layer = layer;
		this.data = data == null ? new double[0] : data;
		this.color = color;
		this.name = name;
		symbolFill = color;
		symbolEdge = color;
	}

	public void setDataColor(int color) {
		this.color = color;
	}

	public void setDataLabelFormat(String format) {
		labelFormat = format;
	}

	public TextBox setDataLabelStyle(String font, double fontSize, int fontColor) {
		labelStyle = new TextBox(layer.chart, null, font, fontSize, fontColor, Chart.TopCenter);
		return labelStyle;
	}

	public void setDataName(String name) {
		this.name = name;
	}

	public void setDataSymbol(int symbol, int size, int fillColor, int edgeColor) {
		this.symbol = symbol;
		symbolSize = size;
		symbolFill = fillColor;
		symbolEdge = edgeColor;
	}

	public void setUseYAxis(Axis axis) {
		yAxis = axis;
	}
}
