// Stand-in for ChartDirector's Layer (commercial charting library): data sets of one kind drawn on an XY chart.
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class Layer {
	static final int BAR = 0, LINE = 1, SPLINE = 2, STEP = 3, SCATTER = 4, AREA = 5, BOX = 6, HLOC = 7, CANDLE = 8;
	final XYChart chart;
	final int kind;
	int combine;
	final List<DataSet> sets = new ArrayList<>();
	final List<String[]> fields = new ArrayList<>();
	double[] xData;
	Axis yAxis;
	int lineWidth = 1, borderColor = Chart.Transparent, depth, zGap;
	String labelFormat, aggregateFormat;
	TextBox labelStyle, aggregateStyle;
	/** Box layers: top, bottom, max, min, median; price layers: high, low, open, close. */
	double[][] series = new double[0][];
	int riseColor = 0x00CC00, fallColor = 0xCC0000;

	Layer(XYChart chart, int kind) {
		this.chart = chart;
		this.kind = kind;
	}

	public DataSet addDataSet(double[] data, int color, String name) {
		DataSet d = new DataSet(this, data, color, name);
		sets.add(d);
		return d;
	}

	public void addExtraField(String[] texts) {
		fields.add(texts);
	}

	public DataSet getDataSet(int i) {
		return i >= 0 && i < sets.size() ? sets.get(i) : null;
	}

	public void set3D(int depth, int zGap) {
		this.depth = depth;
		this.zGap = zGap;
	}

	public void setAggregateLabelFormat(String format) {
		aggregateFormat = format;
	}

	public TextBox setAggregateLabelStyle(String font, double fontSize, int fontColor) {
		aggregateStyle = new TextBox(chart, null, font, fontSize, fontColor, Chart.TopCenter);
		return aggregateStyle;
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

	/**
	 * The raisedEffect argument is ignored here, so only the border color is stored; in
	 * ChartDirector it gives the bars a 3D raised edge of that many pixels.
	 */
	public void setBorderColor(int color, int raisedEffect) {
		borderColor = color;
	}

	public void setDataLabelFormat(String format) {
		labelFormat = format;
	}

	public TextBox setDataLabelStyle(String font, double fontSize, int fontColor) {
		labelStyle = new TextBox(chart, null, font, fontSize, fontColor, Chart.TopCenter);
		return labelStyle;
	}

	public void setLineWidth(int width) {
		lineWidth = width;
	}

	public void setUseYAxis(Axis axis) {
		yAxis = axis;
	}

	public void setXData(double[] xData) {
		this.xData = xData;
	}

	/** Number of points along the x axis. */
	int length() {
		int n = 0;
		for (DataSet d : sets)
			n = Math.max(n, d.data.length);
		for (double[] s : series)
			n = Math.max(n, s == null ? 0 : s.length);
		return n;
	}
}
